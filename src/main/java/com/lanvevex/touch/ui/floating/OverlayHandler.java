/*
 * Relays delayed messages from the main-overlay listeners to FloatViewService with action
 * cmd_pop_window_view_message. It puts codes 1, 2, 3 and 5 in the "tag" extra.
 */
package com.lanvevex.touch.ui.floating;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lanvevex.touch.service.FloatViewService;
import com.speed.tools.MainApplication;

class OverlayHandler extends Handler {

	public void handleMessage(Message msg) {
		Intent intent = new Intent(MainApplication.getContext(), FloatViewService.class);
		intent.setAction("cmd_pop_window_view_message");
		switch (msg.what) {
		case 1:
			// This drops other queued copies of the same code from the shared handler, so repeated
			// taps within the delay produce one command.
			OverlayView.handler.removeMessages(1);
			intent.putExtra("tag", 1);
			break;
		case 2:
			OverlayView.handler.removeMessages(2);
			intent.putExtra("tag", 2);
			break;
		case 3:
			OverlayView.handler.removeMessages(3);
			intent.putExtra("tag", 3);
			break;
		case 5:
			OverlayView.handler.removeMessages(5);
			intent.putExtra("tag", 5);
			break;
		// Code 4 and any other code fall here and still start the service, but with no "tag"
		// extra.
		default:
			break;
		}
		MainApplication.getContext().startService(intent);
		super.handleMessage(msg);
	}
	
}
