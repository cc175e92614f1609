package com.google.android.gms.tasks;

/*
 * Stand-in for Google Play services' OnFailureListener (play-services-tasks): see Task.java for why.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
