/*
 * Callback that FloatBallView invokes with every touch event before its own handling.
 */
package com.lanvevex.touch.ui.floating;

import android.view.MotionEvent;

public interface BallTouchListener {
    void onTouch(MotionEvent event);
}
