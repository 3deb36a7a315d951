package app.log3;

import android.util.Log;

public final class Logger {

	public static void debug(final String message) {
		Log.d(buildTag(), String.valueOf(message));
	}

	public static void info(final String message) {
		Log.i(buildTag(), String.valueOf(message));
	}

	public static void warn(final String message) {
		Log.w(buildTag(), String.valueOf(message));
	}

	public static void log(final Object message) {
		Log.d(buildTag(), String.valueOf(message));
	}

	public static void info(final String tag, final String message) {
		Log.i(tag, String.valueOf(message));
	}

	public static void d(final String tag, final String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void e(final String tag, final String message, final Throwable error) {
		Log.e(tag, String.valueOf(message), error);
	}

	/** Logs the name of a tracked user action. */
	public static void trackEvent(final String event) {
		Log.i(buildTag(), "event: " + event);
	}

	public static String buildTag() {
		// Index 5 depends on the exact call depth. Adding a wrapper or calling buildTag directly
		// shifts which frame names the tag.
		StackTraceElement element = Thread.currentThread().getStackTrace()[5];
		String trace = element.getClassName();
		return "ZXingLite" + "|" + String.format("%s.%s(L:%d)",trace.substring(trace.lastIndexOf(".") + 1), 
				element.getMethodName(), element.getLineNumber());
	}

}
