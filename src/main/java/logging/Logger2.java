package logging;

import android.util.Log;

/**
 * Static log calls of the web view library (the in-app web view, its plug-ins and the device
 * helpers): each writes one line to the device log under the given tag.
 */
public final class Logger2 {
	private static final String DEFAULT_TAG = "InAppWebView";

	private Logger2() {
	}

	public static void log(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	public static void verbose(String tag, String message) {
		Log.v(tag, String.valueOf(message));
	}

	public static void debug(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void info(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	public static void error(Throwable throwable) {
		Log.e(DEFAULT_TAG, String.valueOf(throwable), throwable);
	}

	public static void logError(String tag, String message, Throwable throwable) {
		Log.e(tag, String.valueOf(message), throwable);
	}

	public static void logException(Throwable throwable) {
		Log.w(DEFAULT_TAG, String.valueOf(throwable), throwable);
	}

	public static void logThrowable(String tag, Throwable throwable) {
		Log.w(tag, String.valueOf(throwable), throwable);
	}
}
