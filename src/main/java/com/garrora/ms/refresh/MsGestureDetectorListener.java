/*
 * Gives GestureDetector.OnGestureListener no-op defaults, with every boolean callback returning
 * false, so a subclass overrides only the gestures it needs.
 */
package com.garrora.ms.refresh;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * GestureDetector.OnGestureListener with empty defaults: subclasses override only what they need.
 */
public class MsGestureDetectorListener implements GestureDetector.OnGestureListener {

    /**
     * False marks the down event as unhandled. A view that returns this from onTouchEvent then
     * gets no later events of the gesture, so scroll or fling handling needs true here.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
