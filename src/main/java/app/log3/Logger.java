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

	public static String buildTag() {
		// Index 5 depends on the exact call depth. Adding a wrapper or calling buildTag directly
		// shifts which frame names the tag.
		StackTraceElement element = Thread.currentThread().getStackTrace()[5];
		String trace = element.getClassName();
		return "ZXingLite" + "|" + String.format("%s.%s(L:%d)",trace.substring(trace.lastIndexOf(".") + 1), 
				element.getMethodName(), element.getLineNumber());
	}

}
