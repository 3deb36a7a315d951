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
		// The tag names the first frame outside this class, so wrappers here and direct calls
		// to buildTag both name the actual calling method.
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		StackTraceElement element = stack[stack.length - 1];
		boolean inLogger = false;
		for (StackTraceElement frame : stack) {
			if (Logger.class.getName().equals(frame.getClassName())) {
				inLogger = true;
			} else if (inLogger) {
				element = frame;
				break;
			}
		}
		String trace = element.getClassName();
		return "ZXingLite" + "|" + String.format("%s.%s(L:%d)",trace.substring(trace.lastIndexOf(".") + 1), 
				element.getMethodName(), element.getLineNumber());
	}

}
