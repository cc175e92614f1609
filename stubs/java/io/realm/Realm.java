package io.realm;

/*
 * Stand-in for Realm (io.realm): a small in-memory store for what gourmet/RecommendGourmetInfo.kt calls.
 * Why: Realm's native library exists only for Android's ABIs and it needs a Gradle bytecode transform, so it
 * cannot run under Maven and Robolectric. Here one store per process (getDefaultInstance) keeps the objects
 * createObject makes, per class; where(X).equalTo(field, value).findAll() finds them by their fields' values
 * (by reflection) and the results' deleteAllFromRealm removes them. Nothing is written to disk.
 * Members: what RecommendGourmetInfo.kt calls, and getDefaultInstance to get the store.
 */

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Realm DEFAULT = new Realm();

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    public synchronized void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            table(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + clazz.getName(), e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    synchronized List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }
}
