/*
 * Task for the initData thread that loads the feature list and then the app list, in that order,
 * so their messages reach the handler in the same order.
 */
package com.lanvevex.touch.ui.activity;

class InitDataRunnable implements Runnable{
    final ChooseOperateActivity activity;

    InitDataRunnable(ChooseOperateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadCommonSwitches();
        activity.loadAppList();
    }
}
