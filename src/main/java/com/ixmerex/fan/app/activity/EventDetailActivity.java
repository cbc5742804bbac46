package com.ixmerex.fan.app.activity;

import android.content.Context;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Game;

import org.parceler.Parcels;

/**
 * The screen of one game or act: it hosts EventDetailFragment (the view type's screen) and holds
 * the event, re-read from the stored data on request. Its stats tab may turn with the device.
 */
public class EventDetailActivity extends MainActivity implements Rotatable {

    /**
     * The game from the last updateGame(). getGame() returns null until that runs, and also while
     * an act is shown.
     */
    private Game game;

    public static void launch(Context context, AppContext appContext) {
        MainActivity.launch(context, appContext, EventDetailActivity.class);
    }

    @Override
    protected void injectDependencies() {
    }

    /**
     * The content screen whose toolbar holds the rotate icon the Stats tab shows.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.activity_event_detail;
    }

    /**
     * The stored game of this screen, or null when it shows an act.
     */
    public Game updateGame() {
        // Also refreshes the field that getGame() returns.
        game = isAct() ? null : App.dataService().fetchGame(appContext().getId());
        return game;
    }

    public Act updateAct() {
        return isAct() ? App.dataService().fetchAct(appContext().getId()) : null;
    }

    private boolean isAct() {
        // An act is told apart by the class name stored in the AppContext. Everything else is
        // treated as a game.
        return Act.class.getName().equals(appContext().getClassName());
    }

    /**
     * The launch arguments' AppContext, which stays after a recreation.
     */
    private AppContext appContext() {
        return Parcels.unwrap(getArguments().getParcelable(APP_CONTEXT));
    }

    public Game getGame() {
        return game;
    }

    /**
     * The tab asked to open first ("STATS", "SOCIAL"), or null.
     */
    public String getActiveSubTab() {
        return appContext().getActiveSubTab();
    }
}
