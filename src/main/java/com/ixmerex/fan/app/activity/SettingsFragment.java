/*
 * Loads each switch from its stored value when the view is created and writes every change back,
 * logging it through RemoteLogger. The location switch also starts or stops location updates and
 * geofencing on MainApplication. Turning it on without the fine-location permission requests that
 * permission, and the answer arrives in onRequestPermissionsResult. updateLocationRationale runs
 * after each change, each permission answer and each resume, so the note tracks the current state.
 */
package com.ixmerex.fan.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.service.RemoteLogger;

/**
 * The app's settings: live game notifications and location, each kept in the default
 * preferences that the rest of the app reads, and in the developers' build a switch that stops
 * the data calls. With location on but not permitted, a note leads to the system's settings.
 */
public class SettingsFragment extends DrawerActivity {

    /**
     * Ties the permission answer in onRequestPermissionsResult back to the request made in
     * onLocationChanged.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 41;

    @BindView(R.id.liveGameSwitch)
    CompoundButton liveGameSwitch;

    @BindView(R.id.locationSwitch)
    CompoundButton locationSwitch;

    @BindView(R.id.locationRationaleWrapper)
    View locationRationaleWrapper;

    @BindView(R.id.locationSettingsContainer)
    RelativeLayout locationSettingsContainer;

    @BindView(R.id.locationRationalBtn)
    View locationRationalSettingsBtn;

    @BindView(R.id.debugSwitchContainer)
    RelativeLayout debugSwitchContainer;

    @BindView(R.id.debugSwitch)
    SwitchCompat debugSwitch;

    @BindView(R.id.gamedaySettingsContainer)
    RelativeLayout gamedaySettingsContainer;

    @BindView(R.id.gamedayLiveDesc)
    TextView gamedayLiveDesc;

    @BindView(R.id.footer)
    RelativeLayout footer;

    @BindView(R.id.version)
    TextView version;

    @BindView(R.id.version_info)
    RelativeLayout versionInfo;

    private SharedPreferences sharedPreferences;

    public SettingsFragment() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Both switches default to on when nothing is stored. setChecked runs before the listener
        // is attached, so loading the stored value neither writes nor logs anything.
        liveGameSwitch.setChecked(sharedPreferences.getBoolean(getString(R.string.pref_auto_notification), true));
        liveGameSwitch.setOnCheckedChangeListener((button, checked) -> {
            sharedPreferences.edit().putBoolean(getString(R.string.pref_auto_notification), checked).apply();
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.setting_change);
        });

        locationSwitch.setChecked(sharedPreferences.getBoolean(getString(R.string.pref_location), true));
        locationSwitch.setOnCheckedChangeListener((button, checked) -> onLocationChanged(checked));

        // The developers' switch exists only in the build whose built-in app id is AKTECH.
        debugSwitchContainer.setVisibility(App.builtInAppId().equalsIgnoreCase("AKTECH") ? View.VISIBLE : View.GONE);
        // Reads and sets the flag through MainApplication rather than through these preferences.
        debugSwitch.setChecked(MainApplication.isDontDoDataCalls());
        debugSwitch.setOnCheckedChangeListener((button, checked) -> MainApplication.setDontDoDataCalls(checked));

        // Shows the version name, then the code, e.g. "v 3.2 (45)".
        version.setText("v " + App.version() + " (" + App.versionCode() + ")");
        // Sets the note's first state, before any change or resume.
        updateLocationRationale();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(R.string.settings);
        }
        // The permission may have changed in the system's settings meanwhile.
        updateLocationRationale();
    }

    /**
     * Checks fine location only, so a grant of coarse location alone counts as missing.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Keeps the choice, then follows the location (asking for the permission first when it is
     * missing) or stops following it.
     */
    private void onLocationChanged(boolean on) {
        // The choice is saved before it is acted on, so it sticks even if the permission is then
        // denied. Turning location off stops both updates and geofencing without checking the
        // permission.
        sharedPreferences.edit().putBoolean(getString(R.string.pref_location), on).apply();
        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.setting_change);
        MainApplication application = (MainApplication) getActivity().getApplication();
        if (!on) {
            application.stopLocationUpdates();
            application.stopGeofencing();
        } else if (hasLocationPermission()) {
            application.startLocationUpdates();
            application.startGeofencing();
        } else {
            // Requesting through the fragment delivers the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
        // Runs at once, so the note already shows while the permission prompt is pending.
        updateLocationRationale();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of fine location starts tracking. A denial leaves the switch on, and the
        // refresh below then shows the note.
        if (requestCode == LOCATION_PERMISSION_REQUEST && UiUtil.isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION)) {
            MainApplication application = (MainApplication) getActivity().getApplication();
            application.startLocationUpdates();
            application.startGeofencing();
        }
        updateLocationRationale();
    }

    private void updateLocationRationale() {
        // Returns without doing anything when the bound views are not set.
        if (locationSwitch == null) return;
        locationRationaleWrapper.setVisibility(locationSwitch.isChecked() && !hasLocationPermission() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the system's settings of this app, where its permissions are granted.
     */
    @OnClick(R.id.locationRationalBtn)
    void launchSettingsOnClick() {
        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.location_settings_button_tap);
        // The "package" URI built from this app's package name makes the settings screen open on
        // this app's own page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(intent);
    }

    @OnClick(R.id.snap_logo)
    void onLogoPress() {
        UiUtil.openExternalLink(getActivity(), getString(R.string.logo_url));
    }
}
