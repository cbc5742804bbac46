/*
 * Pairs an account id with an app id; both are fixed by the constructor.
 */
package com.ixmerex.fan.app.account.model;

public class AccountDeletionData {

    private String accountId;
    private String appId;

    public AccountDeletionData(String accountId, String appId) {
        this.accountId = accountId;
        this.appId = appId;
    }
}
