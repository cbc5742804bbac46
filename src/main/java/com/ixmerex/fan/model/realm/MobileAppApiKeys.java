/*
 * Realm object holding a single API token, read through getToken.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class MobileAppApiKeys extends RealmObject {

    private String token;

    public String getToken() {
        return token;
    }
}
