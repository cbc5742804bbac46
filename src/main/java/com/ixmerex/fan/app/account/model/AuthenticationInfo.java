package com.ixmerex.fan.app.account.model;

/**
 * The body of sign-in, account creation and the confirmation email resend.
 */
public class AuthenticationInfo {

    private String email;
    private String password;
    private String pushToken;
    private String device;

    /**
     * All four values are stored as given, null included. There are no getters.
     */
    public AuthenticationInfo(String email, String password, String pushToken, String device) {
        this.email = email;
        this.password = password;
        this.pushToken = pushToken;
        this.device = device;
    }
}
