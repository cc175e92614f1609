package com.google.android.gms.maps;

/*
 * Stand-in for Google Maps' SupportMapFragment (play-services-maps), which the app's fragment/CustomMapFragment
 * extends (found with findFragmentById(R.id.custom_map) in ShopMapFragment, CustomShopMallMapFragment and
 * ShoppingSpotDirectInput).
 * Why: see GoogleMap.java. Its view is a plain View (no map is drawn); getMapAsync hands the caller this
 * fragment's GoogleMap on the main thread (posted to the main looper, as the real one calls back later: a test
 * runs it with shadowOf(getMainLooper()).idle()). A test gets the map the same way:
 *   fragment.getMapAsync(map -> ...);
 */

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new View(inflater.getContext());
        return map.view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
