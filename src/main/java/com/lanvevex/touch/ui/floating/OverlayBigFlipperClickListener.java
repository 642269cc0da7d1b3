/*
 * Handles a tap on the large flipper of the main overlay: disables its items, then posts close
 * code 1 after hideDelay ms.
 */
package com.lanvevex.touch.ui.floating;

import android.util.Log;
import android.view.View;

class OverlayBigFlipperClickListener implements View.OnClickListener {

	OverlayBigFlipperClickListener(OverlayView owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		Log.i("purple log", "purple viewFilpperBig_ClickListener is  in");
		owner.disableItems();
		OverlayView.handler.sendEmptyMessageDelayed(1, owner.hideDelay);
	}
	
	final OverlayView owner;
	
}
