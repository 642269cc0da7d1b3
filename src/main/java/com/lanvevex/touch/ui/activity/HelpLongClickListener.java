/*
 * Takes every long press on its view, so the view does nothing further on a long press.
 */
package com.lanvevex.touch.ui.activity;

import android.view.View;

class HelpLongClickListener implements View.OnLongClickListener {

    final HelpActivity activity;

    HelpLongClickListener(HelpActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // 消费长按事件
        return true;
    }
}
