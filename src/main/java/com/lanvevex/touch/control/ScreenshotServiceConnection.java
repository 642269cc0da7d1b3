/*
 * Receives the bind result for a screenshot request and sends the bound service a request message,
 * with a Messenger for its reply.
 */
package com.lanvevex.touch.control;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

class ScreenshotServiceConnection implements ServiceConnection {
	final ScreenshotHelper parent;

	ScreenshotServiceConnection(ScreenshotHelper parent) {
		this.parent = parent;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Log.i("purple log", "onServiceConnected");
		synchronized (this.parent.lock) {
			// Acts only if this object is still the helper's current connection; a stale callback
			// after unbinding sends nothing.
			if (this.parent.serviceConnection == this) {
				Messenger messenger = new Messenger(service);
				Message msg = Message.obtain(null, 1);
				Log.i("purple log", "messenger: " + messenger);
				Log.i("purple log", "msg: " + msg);
				// Replies are handled on the helper's handler looper, where
				// ScreenshotMessageHandler unbinds.
				Handler h = new ScreenshotMessageHandler(this, this.parent.handler.getLooper(), this);
				msg.replyTo = new Messenger(h);
				msg.arg1 = msg.arg2 = 0;
				try {
					messenger.send(msg);
				} catch (RemoteException e) {
				}
			}
		}

	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}
}
