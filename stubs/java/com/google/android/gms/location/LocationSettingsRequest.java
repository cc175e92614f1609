package com.google.android.gms.location;

/*
 * Stand-in for Google Play services' LocationSettingsRequest and its Builder (play-services-location).
 * Why: the real fused location provider lives in the Google Play services app, which Robolectric has not, so its
 * calls never complete. The stand-ins of this package hand on to Android's own LocationManager (which Robolectric
 * serves: ShadowLocationManager). Members: what util/helper/MyFusedLocationHelper.kt calls.
 */

import java.util.ArrayList;
import java.util.List;

public class LocationSettingsRequest {

    final List<LocationRequest> requests;

    private LocationSettingsRequest(List<LocationRequest> requests) {
        this.requests = requests;
    }

    public static class Builder {

        private final List<LocationRequest> requests = new ArrayList<>();

        public Builder addLocationRequest(LocationRequest request) {
            requests.add(request);
            return this;
        }

        /** No effect here: the resolution is the device's location settings screen, which has no "never" choice. */
        public Builder setAlwaysShow(boolean alwaysShow) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(new ArrayList<>(requests));
        }
    }
}
