/*
 * Runs on the main thread and turns the loader thread's two messages into UI work: one shows the
 * feature list and the other the app list. Each case first removes any other queued message with
 * the same code, so those duplicates do not rebuild the list.
 */
package com.lanvevex.touch.ui.activity;

import android.os.Handler;
import android.os.Message;

class ChooseOperateHandler extends Handler {
    final ChooseOperateActivity activity;

    ChooseOperateHandler(ChooseOperateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ChooseOperateActivity.HANDLER_COMMON_ARRAY:
                activity.handler.removeMessages(ChooseOperateActivity.HANDLER_COMMON_ARRAY);
                activity.showCommonList();
                break;
            case ChooseOperateActivity.HANDLER_OTHER_APP:
                activity.handler.removeMessages(ChooseOperateActivity.HANDLER_OTHER_APP);
                activity.showAppList();
                break;
        }
        super.handleMessage(msg);
    }
}
