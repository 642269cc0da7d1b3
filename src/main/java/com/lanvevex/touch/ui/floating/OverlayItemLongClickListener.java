/*
 * Handles a long press on a main-overlay slot. It opens ChooseOperateActivity with that slot's id
 * as "tag" and posts code 5, which OverlayHandler forwards to FloatViewService.
 */
package com.lanvevex.touch.ui.floating;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lanvevex.touch.ui.activity.ChooseOperateActivity;
import com.speed.tools.MainApplication;

class OverlayItemLongClickListener implements View.OnLongClickListener {

	OverlayItemLongClickListener(OverlayView owner) {
		this.owner = owner;
	}
	
	public boolean onLongClick(View v) {
		String featureTag = "";
		if (v.equals(owner.itemLayout1)) {
			Log.i("Overlay", "mL0001");
			featureTag = "i0001";
		}
		else if (v.equals(owner.itemLayout2)) {
			Log.i("Overlay", "mL0002");
			featureTag = "i0002";
		}
		else if (v.equals(owner.itemLayout3)) {
			Log.i("Overlay", "mL0003");
			featureTag = "i0003";
		}
		else if (v.equals(owner.itemLayout4)) {
			Log.i("Overlay", "mL0004");
			featureTag = "i0004";
		}
		else if (v.equals(owner.itemLayout5)) {
			Log.i("Overlay", "mL0005");
			featureTag = "i0005";
		}
		owner.disableItems();
		Intent intent = new Intent();
		intent.setAction("cmd_pop_window_view_message");
		intent.putExtra("tag", featureTag);
		// The activity is started from a non-activity context, so it needs its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(MainApplication.getContext(), ChooseOperateActivity.class);
		MainApplication.getContext().startActivity(intent);
		
		OverlayView.handler.sendEmptyMessageDelayed(5, owner.hideDelay);
		
		// Returning true consumes the long press, so the click listener does not fire as well.
		return true;
	}
	
	final OverlayView owner;
	
}
