/*
 * Turns gestures on the player view into actions. Only a double tap does anything: it closes the
 * player through closePlayer, which stops rendering before finishing. Every other callback is a
 * no-op that returns false and leaves the event unclaimed.
 */
package com.belvodor.wink.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import common.Logger;

final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WinkPlayerActivity activity;

    PlayerGestureListener(WinkPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Returning true marks the double tap as handled; the event is logged before the player
     * closes.
     */
    public final boolean onDoubleTap(MotionEvent e) {
        Logger.log("onDoubleTap: " + e);
        activity.closePlayer();
        return true;
    }

    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    public final boolean onDown(MotionEvent e) {
        return false;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public final void onLongPress(MotionEvent e) {
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public final void onShowPress(MotionEvent e) {
    }

    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
