package com.google.android.gms.maps;

/*
 * Stand-in for Google Maps' GoogleMap (play-services-maps).
 * Why: the real maps library draws the map through the Google Play services app, which Robolectric has not, so a
 * map never becomes ready. This stand-in does not draw a map (the renderer is not rebuilt): it keeps what the app
 * puts on it and tells the app's listeners what happens, as the real map does:
 * - markers: addMarker keeps a Marker (position, title, snippet, icon; one info window shown at a time);
 * - camera: moveCamera/animateCamera change getCameraPosition() at once; then, posted to the main looper (as the
 *   real map reports after drawing), the camera-change and camera-idle listeners and the animation's callback are
 *   called; getProjection().getVisibleRegion() is the box the camera shows on a map of the map view's size
 *   (256 x 256 pixels while the view has no size);
 * - map type, my-location layer and UiSettings are kept.
 * Clicks, for the app's own flow and for tests (the map has no touch handling of its own):
 * - clickMarker(marker): a tap on a marker: the marker-click listener is called; unless it returns true, the
 *   marker's info window shows and the camera moves to it (the real map's default). getMarkers() lists the markers.
 * - clickMyLocationButton(): a tap on the my-location button: its listener is called (the default move to the
 *   device's location is not rebuilt).
 * Members: what ShopMapFragment, CustomShopMallMapFragment and ShoppingSpotDirectInput call, plus the two clicks
 * and getMarkers.
 */

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    static final float MIN_ZOOM = 2, MAX_ZOOM = 21;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    View view; // the map fragment's view, for the map's size
    private final List<Marker> markers = new ArrayList<>();
    private final Marker[] shownInfoWindow = new Marker[1];
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, shownInfoWindow);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public boolean clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return true;
        }
        marker.showInfoWindow();
        animateCamera(new CameraUpdate(marker.getPosition(), Float.NaN, null, 0, 0, 0));
        return false;
    }

    public boolean clickMyLocationButton() {
        return myLocationButtonClickListener != null && myLocationButtonClickListener.onMyLocationButtonClick();
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        camera = update.apply(camera, width(), height());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(camera);
            }
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
            if (callback != null) {
                callback.onFinish();
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    private int width() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : 256;
    }

    private int height() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : 256;
    }
}
