/*
 * Stand-in for Realm's io.realm.Sort: the order of a sorted fetch.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
