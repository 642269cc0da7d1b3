/*
 * Opens the help screen from any click, starting it through the application context.
 */
package com.lanvevex.touch.ui.activity;

import android.content.Intent;
import android.view.View;

import com.speed.tools.MainApplication;

class HelpOpenListener implements View.OnClickListener {

    final MainActivity activity;

    HelpOpenListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent i = new Intent();
        // Starting an activity from a context that is not an activity needs this flag, or
        // startActivity throws.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClass(MainApplication.getContext(), HelpActivity.class);
        MainApplication.getContext().startActivity(i);

    }
}
