/*
 * Stores one of five button colours chosen by the clicked button and then tells the floating-view
 * service. On systems older than Lollipop it only shows a message and stores nothing.
 */
package com.lanvevex.touch.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lanvevex.touch.R;
import com.lanvevex.touch.control.PreferenceStore;
import com.lanvevex.touch.service.FloatViewService;
import com.speed.tools.MainApplication;

class ColorPickListener implements View.OnClickListener {

    final MainActivity activity;

    ColorPickListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            Toast.makeText(activity.getApplicationContext(),
                    R.string.os_support_message, Toast.LENGTH_SHORT).show();
        } else {
            Button b = (Button) view;
            // The clicked button's id picks the stored value, for example Button_color3 stores 3;
            // an id outside these five stores nothing, yet the service is still notified below.
            if (b.getId() == R.id.Button_color1) {

                PreferenceStore.getInstance().setButtonColor(1);
            } else if (b.getId() == R.id.Button_color2) {

                PreferenceStore.getInstance().setButtonColor(2);
            } else if (b.getId() == R.id.Button_color3) {

                PreferenceStore.getInstance().setButtonColor(3);
            } else if (b.getId() == R.id.Button_color4) {

                PreferenceStore.getInstance().setButtonColor(4);
            } else if (b.getId() == R.id.Button_color5) {

                PreferenceStore.getInstance().setButtonColor(5);

            }
            // startService creates the service if it is not running, otherwise the intent with
            // this action is delivered to the running instance.
            Intent intent = new Intent(MainApplication.getContext(),
                    FloatViewService.class);
            intent.setAction("cmd_main_activity_message");
            MainApplication.getContext().startService(intent);
        }

    }
}
