/*
 * Flips the main activity's floating-view checkbox on each click, doing nothing while that
 * checkbox is null.
 */
package com.lanvevex.touch.ui.activity;

import android.view.View;

class CheckBoxToggleListener implements View.OnClickListener {

    final MainActivity activity;

    CheckBoxToggleListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (activity.sfloatCheckBox != null) {

            // setChecked also fires any change listener registered on the checkbox, so toggling
            // here acts like a tap on the box itself.
            if (activity.sfloatCheckBox.isChecked()) {

                activity.sfloatCheckBox.setChecked(false);
            } else {

                activity.sfloatCheckBox.setChecked(true);
            }
        }

    }
}
