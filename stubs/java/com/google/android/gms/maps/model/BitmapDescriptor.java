package com.google.android.gms.maps.model;

/*
 * Stand-in for Google Maps' BitmapDescriptor (play-services-maps): see maps/GoogleMap.java for why.
 * A marker's icon: the app's bitmap, or the default pin of a hue (made by BitmapDescriptorFactory).
 */

import android.graphics.Bitmap;

public class BitmapDescriptor {

    final Bitmap bitmap;
    final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
