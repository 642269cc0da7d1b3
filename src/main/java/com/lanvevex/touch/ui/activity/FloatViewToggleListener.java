/*
 * Reacts to the floating-view switch: it saves the new state, shows or hides the colour choices,
 * and then sends the floating-view service a message. Both the preference and the visibility
 * follow the same isChecked value.
 */
package com.lanvevex.touch.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.lanvevex.touch.control.PreferenceStore;
import com.lanvevex.touch.service.FloatViewService;
import com.speed.tools.MainApplication;

class FloatViewToggleListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;

    FloatViewToggleListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {

        // The state is written to the preference store before the intent is sent below.
        PreferenceStore.getInstance().setFloatShown(isChecked);

        if (isChecked) {

            activity.colorGroupLayout.setVisibility(View.VISIBLE);
        } else {

            // GONE also removes the colour group from layout, so it takes no space while the
            // floating view is off.
            activity.colorGroupLayout.setVisibility(View.GONE);
        }
        // startService creates the service if needed and delivers the action to it in either case.
        Intent intent = new Intent(MainApplication.getContext(),
                FloatViewService.class);
        intent.setAction("cmd_main_activity_message");
        MainApplication.getContext().startService(intent);

    }
}
