/*
 * Feeds every touch on the player view to the activity's gestureDetector and returns true, so the
 * view keeps receiving the rest of each gesture.
 */
package com.belvodor.wink.ui;

import android.view.MotionEvent;
import android.view.View;

final class PlayerTouchListener implements View.OnTouchListener {
    final WinkPlayerActivity activity;

    PlayerTouchListener(WinkPlayerActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        return true;
    }
}
