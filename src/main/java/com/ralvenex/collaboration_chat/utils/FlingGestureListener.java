package com.ralvenex.collaboration_chat.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports horizontal flings to its FlingListener. A fling counts when it moves further
 * sideways than up or down, by at least SWIPE_DISTANCE pixels at SWIPE_VELOCITY pixels/s.
 */
public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;
    private FlingListener flingListener;

    public interface FlingListener {
        void onFlingLeftToRight();

        void onFlingRightToLeft();
    }

    public void setFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || flingListener == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        if (Math.abs(dx) <= Math.abs(e2.getY() - e1.getY()) || Math.abs(dx) < SWIPE_DISTANCE
                || Math.abs(velocityX) < SWIPE_VELOCITY) {
            return false;
        }
        if (dx > 0) {
            flingListener.onFlingLeftToRight();
        } else {
            flingListener.onFlingRightToLeft();
        }
        return true;
    }
}
