/*
 * Carries only the email address for an account's password reset.
 */
package com.ixmerex.fan.app.account.model;

public class ResetPasswordInfo {

    private String email;

    public ResetPasswordInfo(String email) {
        this.email = email;
    }
}
