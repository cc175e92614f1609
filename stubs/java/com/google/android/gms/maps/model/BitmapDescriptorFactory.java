package com.google.android.gms.maps.model;

/*
 * Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps): see maps/GoogleMap.java for why.
 * Members: what fragment/ShopMapFragment.java and fragment/CustomShopMallMapFragment.java call.
 */

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static final float HUE_RED = 0.0f;
    public static final float HUE_BLUE = 240.0f;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(null, hue);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, HUE_RED);
    }
}
