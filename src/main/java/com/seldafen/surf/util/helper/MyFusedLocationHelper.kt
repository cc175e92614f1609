/*
 * Gets a single high-accuracy location fix from the fused location provider, stores its latitude,
 * longitude and a timestamp through CSharedPreferencesHelper under the "SURF" group, and tells a
 * GpsUpdateListener. checkLocationPermission saves the listener and, when the location permissions
 * allow, calls getCurrentLocation, which checks the location settings and, if they pass, asks for
 * updates after a 3-second delay. turnGpsOn checks the settings with location marked as required,
 * asks for updates if they pass, and otherwise can start the system resolution dialog from an
 * Activity. Both paths end in onLocationChanged, which saves the fix, notifies the listener and
 * unregisters mLocationCallback.
 */
package com.seldafen.surf.util.helper

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.core.app.ActivityCompat

import com.seldafen.surf.gourmet.GpsUpdateListener
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes

class MyFusedLocationHelper {

    /**
     * Set only in checkLocationPermission; while it is null, onLocationChanged skips the
     * notification.
     */
    private var mListener: GpsUpdateListener? = null

    /**
     * Assigned in getCurrentLocation before any of the settings-task listeners run; the delayed
     * runnable and onLocationChanged both use it.
     */
    internal lateinit var mFusedLocationClient: FusedLocationProviderClient
    internal var mLocationRequest: LocationRequest? = null
    internal var mLocationCallback: LocationCallback? = null

    fun checkLocationPermission(ctx: Context, listener: GpsUpdateListener) {
        mListener = listener

        // Below API 23, permissions are granted at install time, so the fetch runs without a
        // runtime check.
        if (Build.VERSION.SDK_INT >= 23) {
            // Fine and coarse location must both be granted; if either is missing, nothing is
            // requested and the listener is never called.
            if (ActivityCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ) {
                this.getCurrentLocation(ctx)
            }
        } else {
            this.getCurrentLocation(ctx)
        }
    }

    /**
     * Latitude and longitude are stored as strings, and the time is stored as epoch milliseconds.
     */
    private fun setLocation(ctx: Context, mCurrentLocation: Location) {
        CSharedPreferencesHelper.setValue(ctx, "SURF", "LAT", mCurrentLocation.latitude.toString())
        CSharedPreferencesHelper.setValue(ctx, "SURF", "LNG", mCurrentLocation.longitude.toString())
        CSharedPreferencesHelper.setValue(ctx, "SURF", "REG_DATE", System.currentTimeMillis())
    }

    private fun getCurrentLocation(ctx: Context) {
        // Asks for high accuracy with an interval and fastest interval of 10000 ms (10 s);
        // numUpdates = 1 makes the provider stop after the first fix.
        mLocationRequest = LocationRequest()
        mLocationRequest!!.interval = 10000
        mLocationRequest!!.fastestInterval = 10000
        mLocationRequest!!.numUpdates = 1
        mLocationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(mLocationRequest!!)
        val request = builder.build()
        // The settings check is asynchronous, so its listeners run after this method returns, by
        // which point mLocationCallback (assigned below) is set.
        val result = LocationServices.getSettingsClient(ctx).checkLocationSettings(request)
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(ctx)

        result.addOnSuccessListener {
            // The Handler uses the looper of the thread running this listener; the runnable fires
            // 3000 ms later and passes that same looper for update delivery.
            val handler = Handler()
            val runnable = Runnable {
                // Clears any existing registration of the current callback before asking again.
                mFusedLocationClient.removeLocationUpdates(mLocationCallback)
                mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper())
            }
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, 3000)
        }

        result.addOnFailureListener {
            when ((it as ApiException).statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {

                }
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {

                }
            }
        }

        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                super.onLocationResult(locationResult)
                val location = locationResult?.lastLocation ?: throw NullPointerException()
                onLocationChanged(ctx, location)
            }
        }
    }

    /**
     * The shared end point for both paths: it saves the fix, notifies the listener, then
     * unregisters mLocationCallback so that callback gets no more updates.
     */
    internal fun onLocationChanged(ctx: Context, location: Location) {
        setLocation(ctx, location)
        mListener?.onGpsUpdated()
        mFusedLocationClient.removeLocationUpdates(mLocationCallback)
    }

    fun turnGpsOn(ctx: Context) {
        // Both intervals are 1000 ms and there is no update limit, so the callback below removes
        // itself after the first result.
        val locationRequest: LocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval((1000).toLong()).setFastestInterval((1 * 1000).toLong())
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        // Marks location as required, which changes how the resolution dialog is worded.
        builder.setAlwaysShow(true)
        val result = LocationServices.getSettingsClient(ctx)
            .checkLocationSettings(builder.build())
        result.addOnCompleteListener { task ->
            try {
                // getResult rethrows the task's ApiException, which sends settings failures to the
                // catch block; on success, execution goes on to request updates.
                task.getResult(ApiException::class.java)
                val locationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult?) {
                        super.onLocationResult(locationResult)
                        val location = locationResult?.lastLocation ?: throw NullPointerException()
                        // Unregisters itself before handing on the fix, because this request has
                        // no update limit.
                        LocationServices.getFusedLocationProviderClient(ctx).removeLocationUpdates(this)
                        onLocationChanged(ctx, location)
                    }
                }
                // Updates are delivered on the looper of the thread running this completion
                // listener.
                LocationServices.getFusedLocationProviderClient(ctx)
                    .requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
            } catch (ex: ApiException) {
                when (ex.statusCode) {
                    // The cast below needs ctx to be an Activity; a non-Activity context throws
                    // ClassCastException.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                        val resolvableApiException = ex as ResolvableApiException
                        // request code handed back to the activity's onActivityResult
                        resolvableApiException.startResolutionForResult(
                            ctx as Activity,
                            292
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        // If the resolution intent cannot be sent, the error is only printed, and
                        // no location is requested.
                        e.printStackTrace()
                    }
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {

                    }
                }
            }
        }
    }
}
