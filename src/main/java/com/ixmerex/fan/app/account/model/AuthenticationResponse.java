/*
 * Sign-in reply: the token AccountManager stores and the profile it keeps, which may be null.
 */
package com.ixmerex.fan.app.account.model;

public class AuthenticationResponse {

    private String token;
    private AccountProfile profile;

    public String getToken() {
        return token;
    }

    public AccountProfile getProfile() {
        return profile;
    }
}
