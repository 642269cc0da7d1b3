/*
 * Shows the activity's appList as rows, each with a checkbox, the app name and the icon of that
 * installed package. A row is inflated once, its view holder is kept in the row's tag, and each
 * getView call rewrites all three widgets from the entry at that position, read straight from the
 * activity's list.
 */
package com.lanvevex.touch.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvevex.touch.R;
import com.speed.tools.MainApplication;

class AppListAdapter extends BaseAdapter {

    private Context context;

    final ChooseOperateActivity activity;

    public AppListAdapter(ChooseOperateActivity activity, Context context) {

        this.activity = activity;
        this.context = context;
    }

    public int getCount() {
        return activity.appList.size();
    }

    public Object getItem(int position) {
        return activity.appList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(int position, View convertView,
                        ViewGroup parent) {

        AppListViewHolder viewHolder;
        // A null convertView means there is no recycled row, so one is inflated and its holder
        // stored; otherwise the holder saved earlier in the tag is reused.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.otherapp_item, null);
            viewHolder = new AppListViewHolder(activity, convertView);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (AppListViewHolder) convertView.getTag();

        }
        // Any non-zero flag shows as checked, so 0 is unchecked and 1 or 2 are both checked.
        viewHolder.checkBox.setChecked(activity.appList.get(position).getAppChecked() != 0);
        viewHolder.textView.setText(activity.appList.get(position).getAppName());
        PackageManager packageManager = MainApplication.getContext().getPackageManager();
        // If the package is not installed the lookup throws, drawable stays null, and setting null
        // clears any icon left from the row's earlier use.
        Drawable drawable = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.appList
                            .get(position).getAppPackage(),
                    0);
            drawable = packageInfo.applicationInfo.loadIcon(MainApplication.getContext()
                    .getPackageManager());

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }
        viewHolder.imageView.setImageDrawable(drawable);
        return convertView;
    }

}
