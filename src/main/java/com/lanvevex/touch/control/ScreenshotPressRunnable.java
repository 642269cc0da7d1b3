package com.lanvevex.touch.control;

import android.util.Log;

/**
 * Posted by scheduleScreenshot. It calls takeScreenshot on the helper's handler thread.
 */
class ScreenshotPressRunnable implements Runnable {
	final ScreenshotHelper parent;

	ScreenshotPressRunnable(ScreenshotHelper parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Log.i("purple log", "mScreenshotPress.run()");
		this.parent.takeScreenshot();
	}
}
