/*
 * Fills a game header with a title image, a sport icon, a team name and an optional results line.
 * onCreateView binds the views, takes the game from the enclosing screen, and then calls
 * setupPage. setupPage draws the title details and builds the results text from the game's custom
 * outcome and custom score. It does not call the inherited setupPage.
 */
package com.ixmerex.fan.app.fragment.event_detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.adapter.HomeSliderImageSource;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.model.realm.Team;
import com.google.common.base.Strings;

public class GameDetailGenericHeaderFragment extends GameDetailBaseHeaderFragment {

    /**
     * May be absent from the layout, which is why setupTitleInfo null-checks it, along with
     * sportIcon and teamName.
     */
    @BindView(R.id.titleImage)
    ImageView titleImage;
    @BindView(R.id.sportIcon)
    ImageView sportIcon;
    @BindView(R.id.team_name)
    TextView teamName;
    @BindView(R.id.results)
    TextView results;
    @BindView(R.id.imageGradientBottom)
    View imageGradientBottom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_detail_generic_header, container, false);

        ButterKnife.bind(this, view);

        // The game must be set before setupPage, which reads it without a null check.
        game = ((EventDetailActivity)getParentFragment().getParentFragment()).getGame();

        setupPage();

        return view;
    }

    @Override
    public void setupPage() {
        setupTitleInfo();

        // The results line is made visible only when the outcome or the score is non-empty;
        // otherwise its visibility is left as the layout set it.
        if (!Strings.isNullOrEmpty(game.getCustomOutcome()) || !Strings.isNullOrEmpty(game.getCustomScore())) {
            results.setVisibility(View.VISIBLE);
            StringBuilder resultsString = new StringBuilder();

            if (!Strings.isNullOrEmpty(game.getCustomOutcome())) {
                resultsString.append(game.getCustomOutcome());
            }

            if (!Strings.isNullOrEmpty(game.getCustomScore())) {
                // The dash separator is added only when an outcome came first. Outcome "W" with
                // score "3-1" gives "W", a space, the dash string, a space and "3-1"; a score
                // alone gives just "3-1".
                if (resultsString.length() > 0) {
                    resultsString.append(" ");
                    resultsString.append(getContext().getString(R.string.dash));
                    resultsString.append(" ");
                }
                resultsString.append(game.getCustomScore());
            }

            results.setText(resultsString.toString());
        }
    }

    private void setupTitleInfo() {
        // The team may be null, and each later use checks for that.
        Team team = App.dataService().fetchTeam(game.getTeamId());

        if (titleImage != null) {
            HomeSliderImageSource imageSource = new HomeSliderImageSource(game);
            ImageUriLoaderFactory.configure()
                    .source(imageSource)
                    .placeholder(R.drawable.logo_team_color)
                    .load(titleImage);
        }

        if (sportIcon != null) {
            // Without a team or its sport icon, the local special event drawable is set directly
            // instead of loading an image.
            if (team == null || team.getSportIconImage() == null) {
                sportIcon.setImageResource(R.drawable.logo_special_event);
            } else {
                ImageUriLoaderFactory.configure()
                        .source(team.getSportIconImage())
                        .placeholder(R.drawable.logo_special_event)
                        .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                        .load(sportIcon);
            }
        }

        if (team != null && teamName != null) {
            teamName.setText(team.getName());
        }

        // Always hidden here whenever the layout has it.
        if (imageGradientBottom != null) {
            imageGradientBottom.setVisibility(View.GONE);
        }
    }
}
