/*
 * Looks up the checkbox, text and image views of a common-operation row once, so the adapter can
 * refill them on reuse without searching again.
 */
package com.lanvevex.touch.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevex.touch.R;

class CommonSwitchViewHolder {

    CheckBox checkBox;
    TextView textView;
    ImageView imageView;

    final ChooseOperateActivity activity;

    public CommonSwitchViewHolder(ChooseOperateActivity activity, View view) {
        this.activity = activity;
        // These ids must exist in commonswitch_item, or the fields are null and the adapter's
        // setters fail.
        checkBox = (CheckBox) view.findViewById(R.id.common_checkbox);
        textView = (TextView) view.findViewById(R.id.common_text);
        imageView = (ImageView) view.findViewById(R.id.common_image);

    }
}
