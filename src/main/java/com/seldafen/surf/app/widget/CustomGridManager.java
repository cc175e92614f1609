package com.seldafen.surf.app.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager of the paged lists (spanCount columns; the callers use one, so every row, the footer too, is full width).
 */
public class CustomGridManager extends GridLayoutManager {

    public CustomGridManager(Context context, int spanCount, RecyclerView.Adapter<?> adapter) {
        super(context, spanCount);
    }
}
