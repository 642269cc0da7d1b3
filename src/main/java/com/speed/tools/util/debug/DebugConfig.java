package com.speed.tools.util.debug;

/**
 * Debug toast and log switches; both stay off in a release build.
 */
public class DebugConfig {

	public static final boolean toastEnabled = false;

	public static final boolean logEnabled = false;

}
