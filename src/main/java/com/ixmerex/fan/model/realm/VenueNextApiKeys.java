/*
 * Empty Realm object type that declares no fields or methods.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class VenueNextApiKeys extends RealmObject {
}
