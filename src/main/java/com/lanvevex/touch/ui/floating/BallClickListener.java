/*
 * Handles a tap on the floating ball. It turns off further clicks on the ball image, then asks
 * FloatViewService to replace the ball with the popup window.
 */
package com.lanvevex.touch.ui.floating;

import android.content.Intent;
import android.view.View;

import com.lanvevex.touch.service.FloatViewService;
import com.speed.tools.MainApplication;

class BallClickListener
    implements View.OnClickListener
{

    BallClickListener(FloatBallView owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        owner.ballImage.setClickable(false);
        Intent sIntent = new Intent(MainApplication.getContext(), FloatViewService.class);
        sIntent.setAction("cmd_ball_float_view_message");
        MainApplication.getContext().startService(sIntent);
    }

    final FloatBallView owner;
}
