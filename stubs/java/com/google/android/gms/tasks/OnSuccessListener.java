package com.google.android.gms.tasks;

/*
 * Stand-in for Google Play services' OnSuccessListener (play-services-tasks): see Task.java for why.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
