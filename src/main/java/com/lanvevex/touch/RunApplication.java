/*
 * When the process starts, launches FloatViewService and then hands the application context to
 * MainApplication.onCreate, in that order.
 */
package com.lanvevex.touch;

import android.app.Application;
import android.content.Intent;

import com.lanvevex.touch.service.FloatViewService;
import com.speed.tools.MainApplication;

public class RunApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		startService(new Intent(getApplicationContext(), FloatViewService.class));
		com.speed.tools.MainApplication.onCreate(getApplicationContext());
	}

}
