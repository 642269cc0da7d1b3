/*
 * Main settings screen. A checkbox shows whether the floating view is on, taking its starting
 * state from PreferenceStore, and the colour group is visible only while the box is checked. Taps
 * on the row, the help button or a colour button go to the listeners attached in initViews.
 */
package com.lanvevex.touch.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvevex.touch.R;
import com.lanvevex.touch.control.PreferenceStore;

public class MainActivity extends Activity {
  CheckBox sfloatCheckBox = null;
  private RelativeLayout sfloatLayout = null;
  private Button helpButton = null;
  LinearLayout colorGroupLayout = null;
  private LinearLayout colorButtonGroup = null;
  CompoundButton.OnCheckedChangeListener checkedChangeListener = new FloatViewToggleListener(this);
  View.OnClickListener sfloatClickListener = new CheckBoxToggleListener(this);

  private void initViews() {
    colorGroupLayout = (LinearLayout) findViewById(R.id.linearLayout_color_group);
    colorButtonGroup = (LinearLayout) findViewById(R.id.linearLayout_color_buttonGroup);

    helpButton = (Button) findViewById(R.id.help_Button);
    HelpOpenListener helpOpenListener = new HelpOpenListener(this);
    helpButton.setOnClickListener(helpOpenListener);

    sfloatCheckBox = (CheckBox) findViewById(R.id.sfloat_checkbox);
    // The change listener is attached before setChecked, so restoring the stored state fires it
    // when that state differs from the layout's initial one.
    sfloatCheckBox.setOnCheckedChangeListener(checkedChangeListener);
    sfloatCheckBox.setChecked(PreferenceStore.getInstance().getFloatShown());

    sfloatLayout = (RelativeLayout) findViewById(R.id.rlayout_sfloat);
    sfloatLayout.setOnClickListener(sfloatClickListener);

    // Visibility is set directly here as well, because the change listener fires only when the
    // state actually changes.
    if(sfloatCheckBox.isChecked()){
      colorGroupLayout.setVisibility(View.VISIBLE);
    }else {
      colorGroupLayout.setVisibility(View.GONE);
    }

    // Only direct Button children of the colour group get a listener, and each button gets its own
    // ColorPickListener instance.
    for (int i = 0; i < colorButtonGroup.getChildCount(); i++) {
      View child = colorButtonGroup.getChildAt(i);
      if (child instanceof Button) {
        child.setOnClickListener(new ColorPickListener(this));
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_main);
    initViews();
  }
}
