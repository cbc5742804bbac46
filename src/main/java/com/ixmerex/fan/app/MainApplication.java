package com.ixmerex.fan.app;

import android.app.Application;
import android.content.Context;

/**
 * The manifest's Application. It keeps the application context for code that has none at hand.
 */
public class MainApplication extends Application {

    private static Context appContext;

    /**
     * When true, EndpointService sends no data calls at all.
     */
    private static boolean dontDoDataCalls;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isDontDoDataCalls() {
        return dontDoDataCalls;
    }

    public static void setDontDoDataCalls(boolean dontDoDataCalls) {
        MainApplication.dontDoDataCalls = dontDoDataCalls;
    }
}
