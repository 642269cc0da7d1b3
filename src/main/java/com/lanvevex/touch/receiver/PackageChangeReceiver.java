/*
 * Forwards package-added and package-removed broadcasts to FloatViewService as a start command
 * with action cmd_package_change_message. The service answers that command by reloading its list
 * of installed apps on a background thread. Both branches send the same command and differ only in
 * the log text.
 */
package com.lanvevex.touch.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanvevex.touch.service.FloatViewService;
import com.speed.tools.MainApplication;

/*
用于广播接受手机安装卸载软件时变化刷新内容
 */

public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {

            // If the service is already running, startService only delivers this intent to
            // onStartCommand; otherwise the service is created first, and its onCreate loads the
            // list too.
            Intent sIntent = new Intent(MainApplication.getContext(), FloatViewService.class);
            sIntent.setAction("cmd_package_change_message");
            MainApplication.getContext().startService(sIntent);
            Log.i("medivh", "安装了程序");
        }
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            Intent sIntent = new Intent(MainApplication.getContext(), FloatViewService.class);
            sIntent.setAction("cmd_package_change_message");
            MainApplication.getContext().startService(sIntent);
            Log.i("medivh", "卸载了程序");
        }
    }
}
