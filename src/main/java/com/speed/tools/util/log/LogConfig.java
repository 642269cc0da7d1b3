package com.speed.tools.util.log;

/**
 * Debug log switches; both stay off in a release build.
 */
public class LogConfig {

	public static final boolean debug = false;

	public static final boolean DEBUG = false;

}
