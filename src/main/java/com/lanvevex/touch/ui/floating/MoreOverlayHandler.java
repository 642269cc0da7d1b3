/*
 * Turns each delayed message from the more-popup listeners into a start-service call to
 * FloatViewService with action cmd_pop_more_window_view_message. It copies codes 1 to 4 into the
 * "tag" extra.
 */
package com.lanvevex.touch.ui.floating;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lanvevex.touch.service.FloatViewService;
import com.speed.tools.MainApplication;

class MoreOverlayHandler extends Handler {

	public void handleMessage(Message msg) {
		Intent intent = new Intent(MainApplication.getContext(), FloatViewService.class);
		intent.setAction("cmd_pop_more_window_view_message");
		switch (msg.what) {
		case 1:
			// This clears any further queued messages with the same code from the shared handler,
			// so taps repeated within the delay lead to one command.
			PopupMoreView.handler.removeMessages(1);
			intent.putExtra("tag", 1);
			break;
		case 2:
			PopupMoreView.handler.removeMessages(2);
			intent.putExtra("tag", 2);
			break;
		case 3:
			PopupMoreView.handler.removeMessages(3);
			intent.putExtra("tag", 3);
			break;
		case 4:
			PopupMoreView.handler.removeMessages(4);
			intent.putExtra("tag", 4);
			break;
		// Any other code still starts the service, but the intent has no "tag" extra.
		default:
			break;
		}
		MainApplication.getContext().startService(intent);
		super.handleMessage(msg);
	}
}
