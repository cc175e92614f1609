package com.google.android.gms.maps;

/*
 * Stand-in for Google Maps' CameraUpdate (play-services-maps): see GoogleMap.java for why.
 * A move of the camera: to a target (and zoom, unless NaN), or to fit bounds in an area (the map's own size when
 * width is 0). The zoom that fits uses the Web Mercator scale of Google Maps: the world is 256 * 2^zoom pixels wide.
 */

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdate {

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width, height, padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition from, int mapWidth, int mapHeight) {
        if (bounds == null) {
            return new CameraPosition(target, Float.isNaN(zoom) ? from.zoom : zoom);
        }
        double west = Projection.x(bounds.southwest.longitude), east = Projection.x(bounds.northeast.longitude);
        double north = Projection.y(bounds.northeast.latitude), south = Projection.y(bounds.southwest.latitude);
        int w = Math.max(1, (width > 0 ? width : mapWidth) - 2 * padding);
        int h = Math.max(1, (width > 0 ? height : mapHeight) - 2 * padding);
        double scale = Math.min(w / (256 * (east - west)), h / (256 * (south - north)));
        float fit = (float) Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, Math.log(scale) / Math.log(2)));
        LatLng center = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
        return new CameraPosition(center, fit);
    }
}
