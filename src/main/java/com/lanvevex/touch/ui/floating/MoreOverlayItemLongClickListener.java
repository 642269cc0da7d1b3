/*
 * Handles a long press on any of the five more-popup slots (i0006 to i0010). It opens
 * ChooseOperateActivity with that slot's id as "tag" so its action can be chosen again, and then
 * posts code 4 to close the popup.
 */
package com.lanvevex.touch.ui.floating;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lanvevex.touch.ui.activity.ChooseOperateActivity;
import com.speed.tools.MainApplication;

class MoreOverlayItemLongClickListener implements View.OnLongClickListener {

	MoreOverlayItemLongClickListener(PopupMoreView owner) {
		this.owner = owner;
	}
	
	public boolean onLongClick(View v) {
		String featureTag = "";
		if (v.equals(owner.itemLayout1)) {
			Log.i("Overlay", "mL0006");
			featureTag = "i0006";
		}
		else if (v.equals(owner.itemLayout2)) {
			Log.i("Overlay", "mL0007");
			featureTag = "i0007";
		}
		else if (v.equals(owner.itemLayout3)) {
			Log.i("Overlay", "mL0008");
			featureTag = "i0008";
		}
		else if (v.equals(owner.itemLayout4)) {
			Log.i("Overlay", "mL0009");
			featureTag = "i0009";
		}
		else if (v.equals(owner.itemLayout5)) {
			Log.i("Overlay", "mL0010");
			featureTag = "i0010";
		}
		owner.disableItems();
		Intent intent = new Intent();
		intent.setAction("cmd_pop_more_window_view_message");
		intent.putExtra("tag", featureTag);
		// The activity is started from the application context, which requires the new-task flag.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(MainApplication.getContext(), ChooseOperateActivity.class);
		MainApplication.getContext().startActivity(intent);
		
		PopupMoreView.handler.sendEmptyMessageDelayed(4, owner.hideDelay);
		
		// Returning true consumes the press, so the item's click listener does not also run.
		return true;
	}
	
	final PopupMoreView owner;
	
}
