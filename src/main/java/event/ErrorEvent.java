package event;

import android.content.Context;
import android.content.res.Resources;

import xupdate.StringRes2;

/**
 * An update failure posted on the update event bus: its code (5000 when the install could not be
 * started) and a message. Without a given message the text for the code is read from the
 * application handed to init.
 */
public class ErrorEvent {
    /** The apk install could not be started. */
    public static final int INSTALL_FAILED = 5000;

    private static Context appContext;

    private final int code;
    private final String message;

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public ErrorEvent(int code) {
        this(code, null);
    }

    public ErrorEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        if (message != null) {
            return message;
        }
        if (appContext == null) {
            return "";
        }
        int res = code == INSTALL_FAILED ? StringRes2.xupdate_error_install_failed
                : StringRes2.xupdate_error_prompt_unknown;
        try {
            return appContext.getString(res);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    @Override
    public String toString() {
        return "ErrorEvent{code=" + code + ", message=" + getMessage() + "}";
    }
}
