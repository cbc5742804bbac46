/*
 * A batter or pitcher, known here only by a number held as text.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class BatterOrPitcher extends RealmObject {

    private String number;

    public String getNumber() {
        return number;
    }
}
