/*
 * Closes the help screen when its view is clicked.
 */
package com.lanvevex.touch.ui.activity;

import android.view.View;

class HelpCloseListener implements View.OnClickListener {

    final HelpActivity activity;

    HelpCloseListener(HelpActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
