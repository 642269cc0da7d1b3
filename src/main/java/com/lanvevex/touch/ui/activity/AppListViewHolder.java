/*
 * Looks up the checkbox, text and image views of an app-list row once, so the adapter can reuse
 * them without searching the row again.
 */
package com.lanvevex.touch.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevex.touch.R;

class AppListViewHolder {

    CheckBox checkBox;
    TextView textView;
    ImageView imageView;

    final ChooseOperateActivity activity;

    public AppListViewHolder(ChooseOperateActivity activity, View view) {

        this.activity = activity;

        // The ids must exist in the inflated row layout, or these fields are null and the
        // adapter's setters fail.
        checkBox = (CheckBox) view.findViewById(R.id.other_checkbox);
        textView = (TextView) view.findViewById(R.id.other_text);
        imageView = (ImageView) view.findViewById(R.id.other_image);
    }
}
