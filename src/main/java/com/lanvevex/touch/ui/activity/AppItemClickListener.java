/*
 * Handles a tap on the app shortcut list. It sets 1 on the tapped row and 0 on every other row,
 * then unchecks every common feature. selectAppItem then saves the row's package for the current
 * bubble and closes the screen.
 */
package com.lanvevex.touch.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class AppItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseOperateActivity activity;

    AppItemClickListener(ChooseOperateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (activity.appList != null) {
            for (int i = 0; i < activity.appList.size(); i++) {
                if (i == position) {
                    activity.appList.get(i).setAppChecked(1);
                } else {
                    activity.appList.get(i).setAppChecked(0);
                }
            }
        }
        // appAdapter is assigned in showAppList before this listener is attached there, so it is
        // set by the time a tap arrives.
        activity.appAdapter.notifyDataSetChanged();
        activity.clearCommonChecked();
        activity.selectAppItem(position);
    }
}
