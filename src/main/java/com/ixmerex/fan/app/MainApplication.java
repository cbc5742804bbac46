package com.ixmerex.fan.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.ixmerex.fan.app.dagger.AppComponent;
import com.ixmerex.fan.app.dagger.AppModule;
import com.ixmerex.fan.app.dagger.DaggerAppComponent;
import com.ixmerex.fan.app.dagger.DataModule;
import com.ixmerex.fan.app.dagger.FetchVersionModule;
import com.ixmerex.fan.app.service.AnalyticsService;
import com.ixmerex.fan.model.PlaceSubTypeEnum;
import com.ixmerex.fan.model.realm.Place;
import com.ixmerex.fan.model.realm.VenueNextApiKeys;
import com.ixmerex.fan.partner.CueLightShow;
import com.ixmerex.fan.partner.VenueNext;
import com.onesignal.OneSignal;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

/**
 * The manifest's Application. It keeps the application context for code that has none at hand,
 * builds the dependency component, starts the analytics, push and partner services once their keys
 * are loaded, and follows the device's location (the framework's LocationManager) while a screen asks for it:
 * the school's places are its geofences, and each new location is broadcast as
 * "location_updated".
 */
public class MainApplication extends Application {

    /**
     * The action of the broadcast sent on each new location. The broadcast is limited to this
     * app's package.
     */
    public static final String LOCATION_UPDATED = "location_updated";

    /**
     * How near a place counts as being at it.
     */
    private static final float GEOFENCE_RADIUS_METERS = 200f;
    /**
     * For each provider, updates come at most once a minute and only after a move of 50 m.
     */
    private static final long LOCATION_INTERVAL_MS = 60_000L;
    private static final float LOCATION_DISTANCE_METERS = 50f;

    private static Context appContext;
    private static AppComponent component;

    /**
     * When true, EndpointService sends no data calls at all.
     */
    private static boolean dontDoDataCalls;

    private boolean locationUpdatesOn = false;
    private boolean geofencingOn = false;
    private Location lastLocation;
    /**
     * Ids of the places within GEOFENCE_RADIUS_METERS of the last checked location. The set is
     * rebuilt on each check.
     */
    private final Set<String> insideGeofences = new HashSet<>();

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            lastLocation = location;
            // Checked before the broadcast, so the geofences already match the location that
            // receivers hear of.
            checkInsideOfExistingGeofences();
            sendBroadcast(new Intent(LOCATION_UPDATED).setPackage(getPackageName()));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, since App reads the context through getAppContext().
        appContext = getApplicationContext();
        // As Firebase's init provider does on a phone, from the google-services values.
        FirebaseApp.initializeApp(this);
        component = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .dataModule(new DataModule(this))
                .fetchVersionModule(new FetchVersionModule(this))
                .build();
    }

    public static AppComponent component() {
        // Null until onCreate() has run.
        return component;
    }

    /**
     * Starts the analytics; without its services (offline, no configuration) the app goes on
     * without them.
     */
    public static void initAnalytics(Context context) {
        try {
            AnalyticsService.initialize(context);
        } catch (RuntimeException e) {
            Timber.w(e, "Analytics unavailable");
        }
    }

    /**
     * Starts push notifications for the OneSignal app id.
     */
    public static void initOneSignal(Context context, String oneSignalAppId) {
        try {
            OneSignal.initWithContext(context);
            // A failure in either call is logged and not rethrown.
            OneSignal.setAppId(oneSignalAppId);
        } catch (RuntimeException e) {
            Timber.w(e, "Push notifications unavailable");
        }
    }

    public static boolean isIsVenueNextInitilized() {
        return VenueNext.isInitialized();
    }

    public void initVenueNext(VenueNextApiKeys venueNextApiKeys) {
        // The partner gets the keys as their Gson JSON.
        VenueNext.initialize(this, new Gson().toJson(venueNextApiKeys));
    }

    public void fetchCueTheme(String cueApiKey) {
        CueLightShow.fetchTheme(this, cueApiKey);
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

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private LocationManager locationManager() {
        return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Follows the location while permitted; without the permission nothing is asked of the
     * device.
     */
    @SuppressLint("MissingPermission")
    public void startLocationUpdates() {
        // Repeated calls do nothing while updates are on. Without permission the flag stays false,
        // so a later call may still start them.
        if (locationUpdatesOn || !hasLocationPermission()) {
            return;
        }
        LocationManager manager = locationManager();
        // Both providers feed the same listener. A provider the device lacks is skipped, and if
        // neither exists the flag stays false.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.getAllProviders().contains(provider)) {
                // Callbacks arrive on the calling thread's Looper, so this must run on a thread
                // that has one, e.g. the main thread.
                manager.requestLocationUpdates(provider, LOCATION_INTERVAL_MS, LOCATION_DISTANCE_METERS, locationListener);
                locationUpdatesOn = true;
            }
        }
    }

    public void stopLocationUpdates() {
        if (locationUpdatesOn) {
            // Removes the listener from every provider at once.
            locationManager().removeUpdates(locationListener);
            locationUpdatesOn = false;
        }
    }

    public void startGeofencing() {
        // Checks right away with the last known location rather than waiting for the next update.
        geofencingOn = true;
        checkInsideOfExistingGeofences();
    }

    public void stopGeofencing() {
        geofencingOn = false;
    }

    /**
     * Works out which of the school's mapped places the last known location is inside.
     */
    @SuppressLint("MissingPermission")
    public void checkInsideOfExistingGeofences() {
        if (!geofencingOn || !hasLocationPermission()) {
            return;
        }
        Location location = lastLocation;
        // Before the first update arrives, the first enabled provider that has a last known
        // location is used.
        if (location == null) {
            for (String provider : locationManager().getProviders(true)) {
                Location known = locationManager().getLastKnownLocation(provider);
                if (known != null) {
                    location = known;
                    break;
                }
            }
        }
        // With no location at all, the previous set is kept.
        if (location == null) {
            return;
        }
        insideGeofences.clear();
        for (PlaceSubTypeEnum subType : PlaceSubTypeEnum.values()) {
            // A place listed under more than one subtype is counted once, by its id.
            for (Place place : App.dataService().fetchPlacesBySubType(subType, true, null)) {
                float[] distance = new float[1];
                Location.distanceBetween(location.getLatitude(), location.getLongitude(), place.getLatitude(), place.getLongitude(), distance);
                // Inclusive: a place exactly 200 m away counts as inside.
                if (distance[0] <= GEOFENCE_RADIUS_METERS) {
                    insideGeofences.add(place.getId());
                }
            }
        }
        Timber.d("Inside geofences %s", insideGeofences);
    }
}
