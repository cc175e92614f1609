package io.realm;

/*
 * Stand-in for Realm's RealmObject (io.realm): the base of the app's Realm model classes (gourmet/adapter/item/MenuRealm.kt).
 * Why: Realm's native library exists only for Android's ABIs and it needs a Gradle bytecode transform, so it
 * cannot run under Maven and Robolectric. Here a model is a plain object kept in Realm's in-memory store (Realm.java).
 */
public abstract class RealmObject {
}
