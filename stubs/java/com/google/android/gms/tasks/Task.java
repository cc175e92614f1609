package com.google.android.gms.tasks;

/*
 * Stand-in for Google Play services' Task (com.google.android.gms.tasks, play-services-tasks).
 * Why: the real Play services clients need the Google Play services app, which Robolectric has not, so their
 * tasks never complete. The stand-ins of gms.location hand back a Task that is already complete (with what
 * Android's own LocationManager says); as the real Task does, it calls its listeners on the main thread
 * (posted to the main looper, so a test runs them with shadowOf(getMainLooper()).idle()).
 * Members: what util/helper/MyFusedLocationHelper.kt calls.
 */

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    /** A task already complete: with result when exception is null, failed with exception otherwise. */
    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (exception == null) {
            post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            post(() -> listener.onFailure(exception));
        }
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        post(() -> listener.onComplete(this));
        return this;
    }

    /** The result; throws the failure when it is an exceptionType, a RuntimeException around it otherwise. */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
