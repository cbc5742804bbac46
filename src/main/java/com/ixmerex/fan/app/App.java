package com.ixmerex.fan.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.ixmerex.fan.service.DataService;

/**
 * The app's static entry points: the build's ids and keys, the app (school) now shown, the
 * connection state and the app's services.
 */
public class App {

    /**
     * The setting that points the backend calls elsewhere than the string resource, e.g. at a
     * stand-in's port.
     */
    public static final String AWS_SERVICES_ENDPOINT_PROPERTY = "fan.awsServicesEndpoint";

    /**
     * The key of the saved app id in the default preferences. Changing it makes every device fall
     * back to the built-in app once.
     */
    private static final String CURRENT_APP_ID_KEY = "current_app_id";

    /**
     * Held in memory only. After the process restarts, mobileServicesKey() gives the built-in key
     * until it is set again.
     */
    private static String mobileServicesKey;
    private static boolean isMultiVenue;

    private static final MobileService mobileService = new MobileService();
    private static DataService dataService;
    private static Context dataServiceContext;

    private static Context context() {
        return MainApplication.getAppContext();
    }

    /**
     * The store of the backend's records; one per application, so a new start reads what the
     * last one stored.
     */
    public static synchronized DataService dataService() {
        // Also rebuilt when the application context is not the one the store was made with, so a
        // store never outlives its context.
        if (dataService == null || dataServiceContext != context()) {
            dataServiceContext = context();
            dataService = new DataService(dataServiceContext);
        }
        return dataService;
    }

    public static MobileService mobileService() {
        return mobileService;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The app whose content is shown; the built-in one until another is swapped in. It is kept
     * across starts.
     */
    public static String getCurrentAppId() {
        return PreferenceManager.getDefaultSharedPreferences(context()).getString(CURRENT_APP_ID_KEY, builtInAppId());
    }

    public static void setCurrentAppId(String appId) {
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString(CURRENT_APP_ID_KEY, appId).apply();
    }

    public static String builtInAppId() {
        return context().getString(R.string.built_in_app_id);
    }

    /**
     * The API key sent when no ApiKeys record is stored: the built-in one, until the school's own
     * key is set.
     */
    public static String mobileServicesKey() {
        return mobileServicesKey != null ? mobileServicesKey : context().getString(R.string.mobile_services_key);
    }

    public static void setMobileServicesKey(String key) {
        mobileServicesKey = key;
    }

    public static String awsServicesEndpoint() {
        // A system property of this name wins over the string resource.
        return System.getProperty(AWS_SERVICES_ENDPOINT_PROPERTY, context().getString(R.string.aws_services_endpoint));
    }

    public static String version() {
        return packageInfo().versionName;
    }

    public static int versionCode() {
        return packageInfo().versionCode;
    }

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The package looked up is the app's own, so this lookup is not expected to fail.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether the school has more than one venue (arena).
     */
    public static void setIsMultiVenue(boolean multiVenue) {
        isMultiVenue = multiVenue;
    }
}
