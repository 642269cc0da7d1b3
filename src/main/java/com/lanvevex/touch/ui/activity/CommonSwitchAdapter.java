/*
 * Shows the activity's commonSwitchList as rows of checkbox, name and image. A row is inflated
 * once, its holder is kept in the row's tag, and each getView call rewrites the widgets from the
 * entry at that position, read from the activity's list on every call.
 */
package com.lanvevex.touch.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvevex.touch.R;

/**
 * 通用操作的适配器
 */
class CommonSwitchAdapter extends BaseAdapter {

    private Context context;

    final ChooseOperateActivity activity;

    public CommonSwitchAdapter(ChooseOperateActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public int getCount() {
        return activity.commonSwitchList.size();
    }

    public Object getItem(int position) {
        return activity.commonSwitchList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        CommonSwitchViewHolder viewHolder;
        // No recycled row means inflating a new one and storing its holder in the tag; a recycled
        // row brings its holder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.commonswitch_item, null);
            viewHolder = new CommonSwitchViewHolder(activity, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommonSwitchViewHolder) convertView.getTag();
        }
        // A non-zero flag shows as checked, zero as unchecked.
        viewHolder.checkBox.setChecked(activity.commonSwitchList.get(position).getCommon_checked() != 0);
        viewHolder.textView.setText(activity.commonSwitchList.get(position).getCommon_name());
        // The activity's getDrawableId turns the stored image value into the resource id that
        // setImageResource loads.
        int imageid = activity.getDrawableId(activity.commonSwitchList.get(position).getCommon_img());
        viewHolder.imageView.setImageResource(imageid);
        return convertView;
    }

}
