/*
 * Declares a broadcast receiver whose onReceive takes no action on any intent it is delivered.
 */
package com.lanvevex.touch.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 开机广播接收器
 */
public class BootCompletedReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
