package com.lanvevex.touch.control;

import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Handles the screenshot service's reply to end the binding.
 */
class ScreenshotMessageHandler extends Handler {
	final ScreenshotServiceConnection parent;
	private final ServiceConnection connection;

	ScreenshotMessageHandler(ScreenshotServiceConnection parent, Looper localLooper, ServiceConnection connection) {
		super(localLooper);
		this.parent = parent;
		this.connection = connection;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.i("purple log", "handleMessage");
		synchronized (this.parent.parent.lock) {
			// Unbinds only if this is still the current connection. Clearing the field lets the
			// next takeScreenshot bind again.
			if (this.parent.parent.serviceConnection == this.connection) {
				this.parent.parent.context.unbindService(this.parent.parent.serviceConnection);
				this.parent.parent.serviceConnection = null;
			}
		}
	}

}
