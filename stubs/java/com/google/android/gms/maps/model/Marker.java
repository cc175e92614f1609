package com.google.android.gms.maps.model;

/*
 * Stand-in for Google Maps' Marker (play-services-maps): see maps/GoogleMap.java for why.
 * A marker GoogleMap.addMarker put on the map: its position, title, snippet and icon, and whether its info
 * window is the one the map shows (one at a time). A click on it: GoogleMap.clickMarker(marker); the map's
 * markers: GoogleMap.getMarkers().
 */
public class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private final Marker[] shownInfoWindow;

    /** Made by GoogleMap.addMarker; shownInfoWindow is the map's one slot for the marker whose info window shows. */
    public Marker(MarkerOptions options, Marker[] shownInfoWindow) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
        this.shownInfoWindow = shownInfoWindow;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void showInfoWindow() {
        shownInfoWindow[0] = this;
    }

    public void hideInfoWindow() {
        if (shownInfoWindow[0] == this) {
            shownInfoWindow[0] = null;
        }
    }

    public boolean isInfoWindowShown() {
        return shownInfoWindow[0] == this;
    }
}
