/*
 * Stand-in for Realm's io.realm.RealmList: a plain ArrayList with the Realm members the app calls.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    /**
     * The first element; like Realm's, it throws when the list is empty.
     */
    public E first() {
        return get(0);
    }
}
