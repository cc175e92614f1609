/*
 * Frame layout that passes every touch event reaching it to an optional drag listener before
 * normal dispatch. A wrapped map can report touches without consuming them.
 */
package com.seldafen.surf.map;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 지도를 감싸는 레이아웃: 지도 위의 터치(드래그)를 OnDragListener 에 알림
 */
public class MapWrapperLayout extends FrameLayout {

    public interface OnDragListener {
        void onDrag(MotionEvent motionEvent);
    }

    private OnDragListener mOnDragListener;

    public MapWrapperLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener sees each event first; the return value still comes from normal dispatch.
        if (mOnDragListener != null)
            mOnDragListener.onDrag(ev);

        return super.dispatchTouchEvent(ev);
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        mOnDragListener = onDragListener;
    }
}
