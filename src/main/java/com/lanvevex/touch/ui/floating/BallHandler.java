/*
 * Handler for FloatBallView. Message code 10008, sent with a 2000 ms delay on older API levels,
 * switches the ball to its low icon; other codes are ignored.
 */
package com.lanvevex.touch.ui.floating;

import android.os.Handler;
import android.os.Message;

class BallHandler extends Handler {
    final FloatBallView owner;

    BallHandler(FloatBallView owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10008:
                owner.showLowIcon();
                break;
            default:
                break;
        }
    }
}
