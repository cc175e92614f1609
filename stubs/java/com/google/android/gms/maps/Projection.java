package com.google.android.gms.maps;

/*
 * Stand-in for Google Maps' Projection (play-services-maps): see GoogleMap.java for why.
 * getVisibleRegion: the box the camera shows on a map of the map view's size, in the Web Mercator projection of
 * Google Maps (the world is 256 * 2^zoom pixels wide). The static helpers turn degrees into fractions of the
 * world's width (x from the west at 180°W, y from the north at 85.05°N) and back.
 */

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public class Projection {

    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public VisibleRegion getVisibleRegion() {
        double world = 256 * Math.pow(2, camera.zoom);
        double cx = x(camera.target.longitude) * world, cy = y(camera.target.latitude) * world;
        LatLng southwest = new LatLng(latitude((cy + height / 2.0) / world), longitude((cx - width / 2.0) / world));
        LatLng northeast = new LatLng(latitude((cy - height / 2.0) / world), longitude((cx + width / 2.0) / world));
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
