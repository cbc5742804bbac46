package com.ixmerex.fan.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.model.EventTag;
import com.ixmerex.fan.app.model.SportEnum;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.TeamLogoImageUtil;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;

import org.joda.time.DateTime;

/**
 * Base holder for the rows and cards that show both sides of a game: the home team on the right,
 * the away team on the left.
 */
public abstract class NeutralGameHolder extends EventViewHolder {

    public NeutralGameHolder(View itemView, EventAdapter adapter) {
        super(itemView, adapter);
    }

    /**
     * Shows the date, time, live state and result of the bound game.
     */
    protected abstract void updateFromState(DisplayableDate displayableDate);

    /**
     * A tap opens the game's detail; the EventTag set in bind gives its id, team and sport.
     */
    @Override
    protected View.OnClickListener newOnClickListener() {
        return v -> {
            // A second tap within the adapter's interval is dropped, so the detail doesn't open
            // twice.
            if (adapter.clickTooSoon()) {
                return;
            }
            // The tag must be an EventTag, which bind sets before attaching this listener.
            EventTag tag = (EventTag) v.getTag();
            AppContext appContext = new AppContext(ViewType.GAME, tag.getId(), Game.class.getName());
            appContext.setParentId(tag.getTeamId());
            appContext.setSport(tag.getSport());
            EventDetailActivity.launch(adapter.getContext(), appContext);
            RemoteLogger.logEventTappedEvent(tag, adapter.getScreen(), true);
        };
    }

    protected void setTeamLogos(SportEnum sport, ImageView rightLogo, ImageView leftLogo, Game game, Context context) {
        Team homeTeam = getTeam(game.getHomeTeamId());
        Team awayTeam = getTeam(game.getAwayTeamId());
        // The sport icon comes from the home team, else the away team, and goes to both logo
        // calls. The home logo goes on the right.
        Team sportTeam = homeTeam != null ? homeTeam : awayTeam;
        TeamLogoImageUtil.setTeamLogo(rightLogo, game, homeTeam, context, true, sportTeam != null ? sportTeam.getSportIconImage() : null);
        TeamLogoImageUtil.setTeamLogo(leftLogo, game, awayTeam, context, false, sportTeam != null ? sportTeam.getSportIconImage() : null);
    }

    /**
     * The labels a schedule puts on a row: "next event" on the coming one, and how many more events
     * share its day. The tournament line is left to the caller.
     */
    protected void setOtherEventsLabels(EventViewHolder.Binding binding, Event event, TextView moreEvents, TextView nextEvent, TextView tournamentName) {
        if (nextEvent != null) {
            setVisibility(nextEvent, binding.nextEvent);
        }
        if (moreEvents != null) {
            // eventCount includes this event: 3 events on one day shows "2 more", and 1 or fewer
            // shows no label. The count both picks the plural form and fills it in.
            setVisibility(moreEvents, binding.eventCount > 1
                    ? moreEvents.getResources().getQuantityString(R.plurals.more_events, binding.eventCount - 1, binding.eventCount - 1) : null);
        }
        if (tournamentName != null) {
            // Hidden here; a caller that shows a tournament does so after this call.
            tournamentName.setVisibility(View.GONE);
        }
    }

    /**
     * Each side's short nickname, else its team's name, else the name the game gives it.
     */
    protected void setTeamNames(Team home, Team away, TextView rightName, TextView leftName, Game game) {
        if (rightName != null) {
            // INVISIBLE rather than GONE, so a missing name keeps its space and the row doesn't
            // shift.
            setVisibility(rightName, teamName(home, game.getHomeTeamName()), View.INVISIBLE);
        }
        if (leftName != null) {
            setVisibility(leftName, teamName(away, game.getAwayTeamName()), View.INVISIBLE);
        }
    }

    private static String teamName(Team team, String gameName) {
        // An empty nickname or an empty team name is skipped. The game's own name, which may be
        // null, is the last choice.
        if (team != null && !Strings.isNullOrEmpty(team.getNicknameShort())) {
            return team.getNicknameShort();
        }
        return team != null && !Strings.isNullOrEmpty(team.getName()) ? team.getName() : gameName;
    }

    protected void displayScore(TextView right, TextView left, Game game) {
        displayScore(right, left, game, true);
    }

    /**
     * The home score on the right, the away score on the left; a missing score shows 0 when
     * zeroWhenNull is set (a game under way), and nothing otherwise.
     */
    protected void displayScore(TextView right, TextView left, Game game, boolean zeroWhenNull) {
        setVisibility(right, ModelUtil.valueOf(game.getHomeScore(), zeroWhenNull));
        setVisibility(left, ModelUtil.valueOf(game.getAwayScore(), zeroWhenNull));
    }

    /**
     * Whether the game's own team plays at home.
     */
    protected boolean determineHomeTeam(Game game) {
        // False when the game has no team id, so a game of no team is read as away.
        return game.getTeamId() != null && game.getTeamId().equals(game.getHomeTeamId());
    }

    protected UiUtil.RelativeDate getCurrentGameStatus(Game game) {
        // The stage is taken at the moment of the call, so the same game can change status between
        // binds.
        switch (game.gameStage(new DateTime())) {
            case LIVE:
                return UiUtil.RelativeDate.LIVE;
            case COMPLETE:
            // A game complete without statistics is shown like any complete game.
            case COMPLETE_NO_STATS:
                return UiUtil.RelativeDate.COMPLETE;
            case STALE:
                return UiUtil.RelativeDate.STALE;
            case TODAY:
                return UiUtil.RelativeDate.TODAY;
            case UPCOMING:
                return UiUtil.RelativeDate.FUTURE;
            case PAST:
                return UiUtil.RelativeDate.PAST_GAME;
            default:
                // Any other stage is shown as a past game without statistics.
                return UiUtil.RelativeDate.PAST_NO_STATS_GAME;
        }
    }

    /**
     * The card's picture (HomeSliderImageSource), over the plain card background until it loads.
     */
    static void setupBackground(ImageView background, Event event) {
        ImageUriLoaderFactory.configure()
                .source(new HomeSliderImageSource(event))
                .placeholder(R.drawable.card_background)
                .strategy(ImageLoadingStrategy.CENTER_CROP)
                .load(background);
    }

    /**
     * The sport icon of the event's team.
     */
    static void setupSportLogo(Event event, ImageView logo) {
        Team team = App.dataService().fetchTeam(event.getTeamId());
        ImageUriLoaderFactory.configure()
                .source(team != null ? team.getSportIconImage() : null)
                .placeholder(R.drawable.logo_special_event)
                .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                .load(logo);
    }

    /**
     * The card's title: the team's name and sport icon, or "SPECIAL EVENT" for a game of no team.
     */
    void setupTitle(Game game, TextView title, ImageView icon, Context context) {
        Team team = Strings.isNullOrEmpty(game.getTeamId()) ? null : App.dataService().fetchTeam(game.getTeamId());
        if (title != null) {
            // A team with a null name also gets the fallback label. Only the fallback is
            // upper-cased.
            title.setText(team != null && team.getName() != null ? team.getName()
                    : context.getString(R.string.special_event_home_screen).toUpperCase());
        }
        if (icon != null) {
            ImageUriLoaderFactory.configure()
                    .source(team != null ? team.getSportIconImage() : null)
                    .placeholder(R.drawable.logo_special_event)
                    .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                    .load(icon);
        }
    }
}
