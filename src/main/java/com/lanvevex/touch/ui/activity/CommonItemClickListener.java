/*
 * Handles a tap on the common feature list, mirroring the app list handler. Only the tapped row
 * gets COMMON_CHECKED and every app row is cleared. selectCommonItem then saves the feature as
 * type 1 for the current bubble and closes the screen.
 */
package com.lanvevex.touch.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lanvevex.touch.bean.CommonSwitchData;

class CommonItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseOperateActivity activity;

    CommonItemClickListener(ChooseOperateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Log.i("purple log", "purple onItemClick in");
        if (activity.commonSwitchList != null) {
            Log.i("purple log", "purple onItemClick in arg2 =" + position);
            for (int i = 0; i < activity.commonSwitchList.size(); i++) {
                if (i == position) {
                    activity.commonSwitchList.get(i).setCommon_checked(CommonSwitchData.COMMON_CHECKED);
                } else {
                    activity.commonSwitchList.get(i).setCommon_checked(CommonSwitchData.COMMON_UNCHECKED);
                }
            }
        }
        // commonAdapter is assigned in showCommonList before this listener is attached, so it is
        // set here.
        activity.commonAdapter.notifyDataSetChanged();
        activity.clearAppChecked();
        activity.selectCommonItem(position);
    }
}
