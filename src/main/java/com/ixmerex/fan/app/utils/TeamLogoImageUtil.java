package com.ixmerex.fan.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.model.realm.Attachment;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.Team;

/**
 * Shows the logo of a game's side: the team's logo when the team is in the app, else the logo the
 * game carries for that side, else the placeholder image (e.g. the sport's icon) or the plain team
 * logo.
 */
public final class TeamLogoImageUtil {

    private TeamLogoImageUtil() {
    }

    public static void setTeamLogo(ImageView view, Game game, Team team, Context context, boolean isHome, Attachment placeholderImage) {
        // A null game gives no game logo. isHome chooses whether the home or away side's logo is
        // used.
        Attachment gameLogo = game == null ? null : isHome ? game.getHomeTeamLogo() : game.getAwayTeamLogo();
        // With no team, the team logo source is null, leaving the game's logo and the placeholder
        // image.
        ImageUriLoaderFactory.configure()
                .source(team != null ? team.getLogoImage() : null, gameLogo, placeholderImage)
                .placeholder(R.drawable.logo_team_color)
                .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                .load(view);
    }
}
