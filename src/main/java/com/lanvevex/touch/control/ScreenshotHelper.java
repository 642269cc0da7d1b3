/*
 * Requests a system screenshot by binding to the system UI's TakeScreenshotService after a delay.
 * scheduleScreenshot posts a runnable that calls takeScreenshot. ScreenshotServiceConnection then
 * sends message 1, and the reply handler unbinds. The serviceConnection field, guarded by lock,
 * marks a request in progress.
 */
package com.lanvevex.touch.control;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.util.Log;
import android.view.ViewConfiguration;

import com.speed.tools.MainApplication;

public class ScreenshotHelper {
	Handler handler;
	ServiceConnection serviceConnection;
	final Object lock;
	Context context;

	public ScreenshotHelper() {
		this.lock = new Object();

		this.serviceConnection = null;
		this.mScreenshotRunnable = new ScreenshotPressRunnable(this);
		Log.i("purple log", "Screenshot(Context context)");
		this.handler = new Handler();
		this.context = MainApplication.getContext();
	}

	final void takeScreenshot() {
		Log.i("purple log", "takeScreenshot()");
		// While a connection is stored, further calls do nothing, so overlapping requests collapse
		// into one bind.
		synchronized (this.lock) {
			Log.i("purple log", "mScreenshotConnection: " + this.serviceConnection);
			if (this.serviceConnection == null) {
				ComponentName componentName = new ComponentName("com.android.systemui",
						"com.android.systemui.screenshot.TakeScreenshotService");
				Log.i("purple log", componentName + " ");
				Intent intent = new Intent();
				intent.setComponent(componentName);
				ScreenshotServiceConnection connection = new ScreenshotServiceConnection(this);
				// The connection is kept only if binding succeeded.
				if (this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
					Log.i("purple log", "mContext.bindService");
					this.serviceConnection = connection;
				}
			}
		}
	}

	private final Runnable mScreenshotRunnable;

	public void scheduleScreenshot() {
		// Waits the system's global-action key timeout plus 250 ms before binding.
		this.handler.postDelayed(this.mScreenshotRunnable, ViewConfiguration.getGlobalActionKeyTimeout() + 250);
	}

}
