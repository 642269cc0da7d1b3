/*
 * Drives the ball's edge-snap slide: on each tick it reposts itself one millisecond later and
 * advances one step.
 */
package com.lanvevex.touch.ui.floating;

class BallSlideRunnable
    implements Runnable
{

    BallSlideRunnable(FloatBallView owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        // Reposting before the step lets slideStep's removeCallbacks cancel this pending post and
        // end the loop.
        owner.handler.postDelayed(this, 1L);
        owner.slideStep();
    }

    final FloatBallView owner;
}
