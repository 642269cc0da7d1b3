/*
 * Handles a long press on the floating ball by turning off clicks on its image and opening
 * MainActivity.
 */
package com.lanvevex.touch.ui.floating;

import android.content.Intent;
import android.view.View;

import com.lanvevex.touch.ui.activity.MainActivity;
import com.speed.tools.MainApplication;

class BallLongClickListener
    implements View.OnLongClickListener
{

    BallLongClickListener(FloatBallView owner)
    {
        this.owner = owner;
    }

    public boolean onLongClick(View v)
    {
        owner.ballImage.setClickable(false);
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(MainApplication.getContext(), MainActivity.class);
        MainApplication.getContext().startActivity(intent);
        // Returning true consumes the long press, so the click listener does not also fire on
        // release.
        return true;
    }

    final FloatBallView owner;
}
