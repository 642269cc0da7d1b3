/*
 * Closes the choose screen when the header cancel button is clicked; clicks from any other view id
 * are ignored.
 */
package com.lanvevex.touch.ui.activity;

import android.view.View;

import com.lanvevex.touch.R;

class CancelClickListener implements View.OnClickListener {
    final ChooseOperateActivity activity;

    CancelClickListener(ChooseOperateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_cancel:
                activity.close();
                break;
        }
    }
}
