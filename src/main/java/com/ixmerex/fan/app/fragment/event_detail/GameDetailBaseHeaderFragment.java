/*
 * Fills a game header with team logos, team names, scores, an at-or-final label, and a period and
 * clock for live games. setupPage pulls the Game from the parent fragment, stores it in game, then
 * calls the other setup steps in order. Those steps all read that field, so setupPage must run
 * first. A game whose date is to be decided gets logos only. Team records come from the data
 * service by id, and the home team is always shown on the right and the away team on the left.
 */
package com.ixmerex.fan.app.fragment.event_detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.SportEnum;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.TeamLogoImageUtil;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Attachment;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.Team;
import com.google.common.base.Strings;

import java.util.Calendar;

import org.joda.time.DateTime;

/**
 * Header for the game detail page showing team names, logos and scores.
 */
public class GameDetailBaseHeaderFragment extends Fragment {

  /**
   * All nine views are bound as optional, so any of them is null when the layout omits it; the
   * methods below null-check the ones they treat as optional.
   */
  @BindView(R.id.rightTeamName)
  @Nullable
  TextView rightTeamName;

  @BindView(R.id.leftTeamName)
  @Nullable
  TextView leftTeamName;

  @BindView(R.id.leftScore)
  @Nullable
  TextView leftScore;

  @BindView(R.id.rightScore)
  @Nullable
  TextView rightScore;

  @BindView(R.id.leftLogo)
  @Nullable
  ImageView leftLogo;

  @BindView(R.id.rightLogo)
  @Nullable
  ImageView rightLogo;

  @BindView(R.id.vs)
  @Nullable
  TextView vs;

  @BindView(R.id.period)
  @Nullable
  TextView period;

  @BindView(R.id.clock)
  @Nullable
  TextView clock;

  /**
   * Set by setupPage. Every setup method below dereferences it and runs only after setupPage has
   * found it non-null.
   */
  protected Game game;
  /**
   * Set in setupPage from the game's sport string; this class does not read it.
   */
  protected SportEnum sport;

  /**
   * Returns null without a lookup when the id is null or empty. Otherwise it returns the data
   * service result, which callers still check for null.
   */
  private Team getTeam(final String teamId) {
    if (Strings.isNullOrEmpty(teamId)) {
      return null;
    }
    return App.dataService().fetchTeam(teamId);
  }

  /**
   * Both logos are made visible and dereferenced directly, so the layout must contain leftLogo and
   * rightLogo. The placeholder is the home team's sport icon, else the away team's, else null, and
   * both logos share it.
   */
  private void setupTeamLogos() {

    Team homeTeam =
        game.getHomeTeamId() != null ? App.dataService().fetchTeam(game.getHomeTeamId()) : null;
    Team awayTeam =
        game.getAwayTeamId() != null ? App.dataService().fetchTeam(game.getAwayTeamId()) : null;

    rightLogo.setVisibility(View.VISIBLE);
    leftLogo.setVisibility(View.VISIBLE);

    Attachment placeholderImage = null;

    if (homeTeam != null) {
      placeholderImage = homeTeam.getSportIconImage();
    } else if (awayTeam != null) {
      placeholderImage = awayTeam.getSportIconImage();
    }

    // Home team logo goes on the right, away team logo on the left
    TeamLogoImageUtil.setTeamLogo(rightLogo, game, homeTeam, getActivity(),
        true, placeholderImage);
    TeamLogoImageUtil.setTeamLogo(leftLogo, game, awayTeam, getActivity(), false,
        placeholderImage);
  }

  /**
   * Does nothing unless both views exist. INVISIBLE rather than GONE keeps their space reserved
   * when the game is not live.
   */
  private void showHidePeriodClockDisplay() {
    if (clock != null && period != null) {
      if (game.isGameStatus(UiUtil.RelativeDate.LIVE)) {
        period.setVisibility(View.VISIBLE);
        clock.setVisibility(View.VISIBLE);
      } else {
        period.setVisibility(View.INVISIBLE);
        clock.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Appends a localized ordinal suffix for rounds 1 to 4. For example, "2" becomes "2" followed by
   * the nd suffix string, while "5" or "OT" comes back unchanged. A null argument throws
   * NullPointerException, as switching on a null String does.
   */
  String getNumericSuffix(String roundValue) {
    String suffix = "";
    switch (roundValue) {
      case ("1"):
        suffix = getString(R.string.gd_round_suffix_st);
        break;
      case ("2"):
        suffix = getString(R.string.gd_round_suffix_nd);
        break;
      case ("3"):
        suffix = getString(R.string.gd_round_suffix_rd);
        break;
      case ("4"):
        suffix = getString(R.string.gd_round_suffix_th);
        break;
      default:
        suffix = "";
        break;
    }

    return roundValue + suffix;
  }

  /**
   * In the boolean form, false hides the view with GONE, not INVISIBLE.
   */
  protected void setVisibility(final View v, final boolean isVisibile) {
    v.setVisibility(isVisibile ? View.VISIBLE : View.GONE);
  }

  protected void setVisibility(final View v, final int visibility) {
    v.setVisibility(visibility);
  }

  /**
   * Shows the view and sets its text when the text is non-empty. Null or empty text hides it with
   * GONE and leaves its old text in place.
   */
  protected void setVisibility(final TextView v, final CharSequence text) {
    final boolean isVisible = !TextUtils.isEmpty(text);
    final int defaultVisibility = View.GONE;
    setVisibility(v, isVisible, text, defaultVisibility);
  }

  /**
   * Passes null text, so only visibility changes. For example, isVisible false with INVISIBLE
   * hides the view but keeps its space.
   */
  protected void setVisibility(final TextView v, final boolean isVisible,
      final int defaultVisibility) {
    setVisibility(v, isVisible, null, defaultVisibility);
  }

  protected void setVisibility(final TextView v, final CharSequence text,
      final int defaultVisibility) {
    final boolean isVisible = !TextUtils.isEmpty(text);
    setVisibility(v, isVisible, text, defaultVisibility);
  }

  /**
   * Every TextView overload ends here. Text is written only when the view becomes visible and the
   * text is non-empty, so a visible call with empty text keeps whatever text was already there.
   */
  protected void setVisibility(final TextView v, final boolean isVisible, final CharSequence text,
      final int defaultVisibility) {
    v.setVisibility(isVisible ? View.VISIBLE : defaultVisibility);
    if (isVisible && !TextUtils.isEmpty(text)) {
      v.setText(text);
    }
  }

  /**
   * The parent fragment must be an EventDetailFragment, or the cast throws. A null game stops
   * before any view changes. The TBD flag is unboxed only after a null check, so a missing flag
   * counts as not TBD.
   */
  public void setupPage() {
    game = ((EventDetailFragment) getParentFragment() ).getGame();
    if (game == null) {
      return;
    }
    sport = SportEnum.getSport(game.getSport());
    setupTeamLogos();
    if (game.getDateIsTBD() != null && game.getDateIsTBD() == true) {
      return;
    }
    setupScores();
    showHidePeriodClockDisplay();
    setupTeamNames();
  }

  /**
   * The home score goes to rightScore and the away score to leftScore, matching the logo sides;
   * both score views are dereferenced without checks.
   */
  void setupScores() {
    String awayScore = ModelUtil.valueOf(game.getAwayScore(), false);
    String homeScore = ModelUtil.valueOf(game.getHomeScore(), false);

    if (!game.getSport().equalsIgnoreCase("generic_sport")) {
      SportEnum.valueOf(game.getSport());
    }

    rightScore.setText(homeScore);
    leftScore.setText(awayScore);

    // The label is set only for a non-neutral venue whose layout has the vs view. COMPLETE,
    // COMPLETE_NO_STATS, STALE and PAST show the final text, and any other stage shows the at
    // string.
    if (!ModelUtil.isNeutralVenue(game) && vs != null) {

      // The stage is worked out against the device's current time, so repeated calls on the same
      // game can move the label from at to final.
      DateTime dateTime = new DateTime(Calendar.getInstance().getTimeInMillis());

      Game.GameStage gameStage = game.gameStage(dateTime);

      switch (gameStage) {
        case COMPLETE:
        case COMPLETE_NO_STATS:
        case STALE:
        case PAST:
          vs.setText(getString(R.string.final_text));
          break;

        default:
          vs.setText(getActivity().getString(R.string.at));
          break;
      }
    }
  }

  /**
   * Returns early unless both name views exist. Each side uses the team's short nickname, then its
   * full name, then the name stored on the game; a missing team record goes straight to the stored
   * name.
   */
  protected void setupTeamNames() {
    if (leftTeamName == null || rightTeamName == null) {
      return;
    }

    leftTeamName.setVisibility(View.VISIBLE);
    rightTeamName.setVisibility(View.VISIBLE);

    Team homeTeam = getTeam(game.getHomeTeamId());
    Team awayTeam = getTeam(game.getAwayTeamId());

    if (homeTeam != null && !Strings.isNullOrEmpty(homeTeam.getNicknameShort())) {
      rightTeamName.setText(homeTeam.getNicknameShort());
    } else if (homeTeam != null && !Strings.isNullOrEmpty(homeTeam.getName())) {
      rightTeamName.setText(homeTeam.getName());
    } else {
      rightTeamName.setText(game.getHomeTeamName());
    }

    if (awayTeam != null && !Strings.isNullOrEmpty(awayTeam.getNicknameShort())) {
      leftTeamName.setText(awayTeam.getNicknameShort());
    } else if (awayTeam != null && !Strings.isNullOrEmpty(awayTeam.getName())) {
      leftTeamName.setText(awayTeam.getName());
    } else {
      leftTeamName.setText(game.getAwayTeamName());
    }
  }

}
