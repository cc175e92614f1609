package com.seldafen.surf.app.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * ImageView showing the static map picture of a place: setZoom and setMarker, then setMap(lat, lng, sensor)
 * loads the picture from the map host's staticmap URL at the view's size.
 */
public class GoogleStaticMapView extends AppCompatImageView {
    private static final String STATIC_MAP_URL = "https://maps-api.example/maps/api/staticmap";

    private int mZoom = 15;
    private String mMarker = "";
    private String mCenter;
    private boolean mSensor;

    public GoogleStaticMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoom(int zoom) {
        mZoom = zoom;
    }

    public void setMarker(String style) {
        mMarker = style;
    }

    public void setMap(float lat, float lng, boolean sensor) {
        mCenter = lat + "," + lng;
        mSensor = sensor;
        loadMap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        loadMap();
    }

    private void loadMap() {
        if (mCenter == null || getWidth() == 0 || getHeight() == 0) {
            return; // loaded once the view has its size
        }

        String url = Uri.parse(STATIC_MAP_URL).buildUpon()
                .appendQueryParameter("center", mCenter)
                .appendQueryParameter("zoom", String.valueOf(mZoom))
                .appendQueryParameter("size", getWidth() + "x" + getHeight())
                .appendQueryParameter("markers", mMarker + "|" + mCenter)
                .appendQueryParameter("sensor", String.valueOf(mSensor))
                .build().toString();

        Glide.with(getContext()).load(url).into(this);
    }
}
