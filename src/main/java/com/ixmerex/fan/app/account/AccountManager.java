package com.ixmerex.fan.app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.account.callbacks.AuthenticationCallback;
import com.ixmerex.fan.app.account.model.AccountProfile;
import com.ixmerex.fan.app.account.model.AuthenticationInfo;
import com.ixmerex.fan.app.account.model.AuthenticationResponse;
import com.ixmerex.fan.service.EndpointService;

/**
 * The rewards account of this device: its token, kept in the default preferences under "token",
 * and its profile.
 */
public class AccountManager {

    /**
     * Changing this key signs out every stored account, since the old token is no longer found.
     */
    private static final String TOKEN_KEY = "token";

    private static AccountManager instance;

    private final Context context;
    private final SharedPreferences preferences;
    private boolean authenticated;
    private AccountProfile profile;

    private AccountManager(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A stored token counts as signed in from the start, before any call to the backend.
        this.authenticated = getToken() != null;
    }

    /**
     * One manager per application.
     */
    public static synchronized AccountManager getInstance(Context context) {
        // Only the application context is held, so an Activity passed in is never kept. A
        // different application gets a new manager.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AccountManager(context.getApplicationContext());
        }
        return instance;
    }

    public String getToken() {
        return preferences.getString(TOKEN_KEY, null);
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    /**
     * Signing out also forgets the profile kept in memory.
     */
    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
        // The stored token is left as it is.
        if (!authenticated) {
            profile = null;
        }
    }

    /**
     * The account's profile: the one kept at sign-in or set since, else the stored one.
     */
    public AccountProfile getProfile() {
        return profile != null ? profile : App.dataService().fetchAccountData();
    }

    public void setProfile(AccountProfile profile) {
        this.profile = profile;
    }

    /**
     * Signs in; on success the token and profile are kept (the profile also in the data service)
     * before the callback hears of it.
     */
    public void authenticate(Context ctx, String email, String password, String pushToken, String device,
                             final AuthenticationCallback callback) {
        new EndpointService(ctx).authenticate(new AuthenticationInfo(email, password, pushToken, device),
                new AuthenticationCallback() {
                    @Override
                    public void onSuccess(AuthenticationResponse response) {
                        preferences.edit().putString(TOKEN_KEY, response.getToken()).apply();
                        authenticated = true;
                        // A new sign-in replaces the data of the account signed in before.
                        App.dataService().deleteRewardsInfo();
                        profile = response.getProfile();
                        // A response without a profile still signs in. getProfile() then reads the
                        // data service.
                        if (profile != null) {
                            App.dataService().saveRealmObject(profile);
                        }
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(String reason) {
                        // On failure nothing is stored and the earlier token stays.
                        callback.onFailure(reason);
                    }
                });
    }
}
