package com.ixmerex.fan.service.firestore;

import android.content.Context;
import android.content.Intent;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.firestore.LiveGameDocuments;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.service.EndpointService;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

/**
 * Keeps games live: for each registered game it listens to the game's live document (Firestore),
 * lays the document's fields over the stored game, and broadcasts STATS_UPDATED.
 */
public class FirestoreService {

    public static final String STATS_UPDATED = "STATS_UPDATED";

    private final Context context;
    /**
     * One listener for every game, so removeListener gets the same instance addListener got.
     */
    private final LiveGameDocuments.Listener listener = this::onDocument;

    public FirestoreService(Context context) {
        // The application context, so the service never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public void registerForFirestoreStats(List<String> ids) {
        for (String id : ids) {
            LiveGameDocuments.addListener(id, listener);
        }
    }

    public void unregisterForFirestoreStats(List<String> ids) {
        for (String id : ids) {
            LiveGameDocuments.removeListener(id, listener);
        }
    }

    /**
     * A document without its own change time counts as a change after the stored game's.
     */
    private void onDocument(String gameId, String json) {
        Game game = App.dataService().fetchGame(gameId);
        // Documents for games not yet stored are dropped.
        if (game == null) {
            return;
        }
        Gson gson = EndpointService.buildGson();
        JsonObject merged = gson.toJsonTree(game).getAsJsonObject();
        // Set before the document's fields are laid on, so a document's own _ts replaces it.
        merged.addProperty("_ts", game.get_ts() + 1);
        for (Map.Entry<String, JsonElement> field : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            // Top-level fields replace the stored ones whole; nested objects are not merged.
            merged.add(field.getKey(), field.getValue());
        }
        App.dataService().saveRealmObject(gson.fromJson(merged, Game.class));
        // setPackage keeps the broadcast inside the app.
        context.sendBroadcast(new Intent(STATS_UPDATED).setPackage(context.getPackageName()));
    }
}
