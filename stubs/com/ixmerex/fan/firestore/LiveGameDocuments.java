// Stand-in for Firestore's live game documents, which can't be had here: one document per game id,
// a JSON object of the game's live fields (score, period, clock, state), as the scorekeeping side
// writes them. Like Firestore's snapshot listeners, a listener hears a document's current content
// when it starts listening and each later change, on the main thread.
package com.ixmerex.fan.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LiveGameDocuments {

    public interface Listener {
        void onDocument(String gameId, String json);
    }

    private static final Map<String, String> documents = new HashMap<>();
    private static final Map<String, List<Listener>> listeners = new HashMap<>();
    private static final Handler mainThread = new Handler(Looper.getMainLooper());

    private LiveGameDocuments() {
    }

    public static synchronized void addListener(String gameId, Listener listener) {
        listeners.computeIfAbsent(gameId, id -> new ArrayList<>()).add(listener);
        String json = documents.get(gameId);
        // A game with no document gets no first call in this stub, unlike Firestore, which reports
        // a missing document.
        if (json != null) {
            mainThread.post(() -> listener.onDocument(gameId, json));
        }
    }

    public static synchronized void removeListener(String gameId, Listener listener) {
        List<Listener> gameListeners = listeners.get(gameId);
        if (gameListeners != null) {
            gameListeners.remove(listener);
        }
    }

    /**
     * Writes a game's document, as the scorekeeping side does.
     */
    public static synchronized void set(String gameId, String json) {
        documents.put(gameId, json);
        for (Listener listener : new ArrayList<>(listeners.getOrDefault(gameId, new ArrayList<>()))) {
            mainThread.post(() -> listener.onDocument(gameId, json));
        }
    }
}
