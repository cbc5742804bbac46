/*
 * Realm object type that declares no fields or methods.
 */
package com.ixmerex.fan.model.ticketing;

import io.realm.RealmObject;

public class Paciolan extends RealmObject {
}
