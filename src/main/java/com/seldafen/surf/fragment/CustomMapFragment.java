/*
 * Wraps the Google Maps view in a MapWrapperLayout so that a drag listener can be attached. The
 * listener may be set before or after the view exists. It is kept in a field and applied in
 * onCreateView, and it is also passed straight to the wrapper when the wrapper already exists.
 */
package com.seldafen.surf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.surf.map.MapWrapperLayout;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * 구글맵: 지도 뷰를 MapWrapperLayout 으로 감싸 드래그를 알려줌
 */
public class CustomMapFragment extends SupportMapFragment {
    private MapWrapperLayout mMapWrapperLayout;
    private MapWrapperLayout.OnDragListener mOnDragListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMapWrapperLayout = new MapWrapperLayout(inflater.getContext());
        mMapWrapperLayout.addView(super.onCreateView(inflater, container, savedInstanceState));
        // Applies a listener that was set before the view was created. If none was set, this
        // passes null.
        mMapWrapperLayout.setOnDragListener(mOnDragListener);
        return mMapWrapperLayout;
    }

    public void setOnDragListener(MapWrapperLayout.OnDragListener onDragListener) {
        mOnDragListener = onDragListener;

        if (mMapWrapperLayout != null)
            mMapWrapperLayout.setOnDragListener(onDragListener);
    }
}
