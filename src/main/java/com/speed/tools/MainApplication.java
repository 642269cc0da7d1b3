package com.speed.tools;

import android.content.Context;

/**
 * Keeps the application context that RunApplication hands over at process start, for the code
 * that has no context of its own.
 */
public class MainApplication {

	private static Context context = null;

	public static void onCreate(Context appContext) {
		context = appContext;
	}

	public static Context getContext() {
		return context;
	}

}
