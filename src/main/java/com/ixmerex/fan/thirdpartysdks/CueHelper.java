package com.ixmerex.fan.thirdpartysdks;

import android.app.Activity;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.realm.Cue;
import com.ixmerex.fan.partner.PartnerScreen;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Opens the Cue light show.
 */
public class CueHelper {

    /**
     * Opens the light show of the configuration; a show id of "-1" means the show that is on now.
     */
    public static void OpenCue(Activity activity, Cue cue, String showId) {
        // Turned into a tree so showId sits beside the configuration's own fields; addProperty
        // replaces any showId already there.
        JsonObject configuration = new Gson().toJsonTree(cue).getAsJsonObject();
        configuration.addProperty("showId", showId);
        PartnerScreen.open(activity, activity.getString(R.string.partner_cue), configuration.toString());
    }
}
