/*
 * Stand-in for Realm's io.realm.RealmObject (the Realm runtime needs a Gradle bytecode transformer
 * and Android-only native libraries). Here it is a plain base class of the app's model records;
 * the app's own data service (App.dataService()) keeps and persists them.
 */
package io.realm;

/**
 * Unlike Realm's class, this has no members such as isValid() or deleteFromRealm().
 */
public abstract class RealmObject {
}
