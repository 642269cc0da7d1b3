/*
 * Builds the list of installed non-system apps, each as an AppInfoData holding the label and
 * package name, and stores it through PreferenceStore. FloatViewService runs it on a new thread
 * from onCreate and on package-change commands, so the PackageManager queries stay off the main
 * thread.
 */
package com.lanvevex.touch.service;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.lanvevex.touch.bean.AppInfoData;
import com.lanvevex.touch.control.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

class AppListLoader
    implements Runnable
{

    AppListLoader(FloatViewService service)
    {
        this.service = service;
    }

    public void run()
    {
        List<PackageInfo> list = service.getPackageManager().getInstalledPackages(0);
        List<AppInfoData> appInfoList = new ArrayList<AppInfoData>();
        for (int i = 0; i < list.size(); i++)
        {
            // FLAG_SYSTEM is a single bit, so the AND below is either 0, which keeps the app, or
            // the positive flag value, which skips it.
            PackageInfo packageinfo = list.get(i);
            // 只收集非系统应用
            if ((ApplicationInfo.FLAG_SYSTEM & packageinfo.applicationInfo.flags) <= 0)
            {
                AppInfoData appinfo = new AppInfoData();
                appinfo.setAppName(packageinfo.applicationInfo.loadLabel(service.getPackageManager()).toString());
                appinfo.setAppPackage(packageinfo.packageName);
                appInfoList.add(appinfo);
            }
        }

        Log.i("medivh", "发送列表");
        // The whole list is saved in one call after the loop, including when it is empty.
        PreferenceStore.getInstance().saveAppInfo(appInfoList);
    }

    final FloatViewService service;
}
