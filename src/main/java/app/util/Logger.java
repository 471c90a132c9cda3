/*
 * Writes debug and error messages to Android Log under one tag, silent until enabled is set true;
 * null messages log as empty strings.
 */
package app.util;

import android.util.Log;

public class Logger {

	public static String tag = TagSource.class.getSimpleName();
	public static boolean enabled = false;

	public static void log(Object message) {
		if (Logger.enabled) {
			Log.d(tag, message != null ? message.toString() : "");
		}
	}

	public static void logError(Object message, Throwable e) {
		if (Logger.enabled) {
			Log.e(tag, message != null ? message.toString() : "", e);
		}
	}

}
