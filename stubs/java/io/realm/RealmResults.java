package io.realm;

/*
 * Stand-in for Realm's RealmResults (io.realm): see Realm.java for why. The objects a query found, as a list;
 * deleteAllFromRealm removes them from the store (and from this list).
 */

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> objects;

    RealmResults(Realm realm, Class<E> clazz, List<E> objects) {
        this.realm = realm;
        this.clazz = clazz;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** Always true here: the in-memory store is never closed. */
    public boolean isValid() {
        return true;
    }

    /**
     * Needs no write transaction here, unlike Realm, which throws.
     */
    public boolean deleteAllFromRealm() {
        boolean deleted = realm.table(clazz).removeAll(objects);
        objects.clear();
        return deleted;
    }
}
