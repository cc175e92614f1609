package io.realm;

/*
 * Stand-in for Realm's RealmQuery (io.realm): see Realm.java for why. equalTo compares a field of the model class
 * (the field Kotlin keeps for a property, found by reflection) with a value; findAll gives the objects matching all.
 */

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                fields.add(field);
                values.add(value);
                return this;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("no field " + fieldName + " in " + clazz.getName());
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        try {
            for (RealmObject object : realm.table(clazz)) {
                boolean match = true;
                for (int i = 0; i < fields.size() && match; i++) {
                    match = Objects.equals(fields.get(i).get(object), values.get(i));
                }
                if (match) {
                    found.add(clazz.cast(object));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return new RealmResults<>(realm, clazz, found);
    }
}
