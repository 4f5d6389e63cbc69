/*
 * Wraps android.util.Log under one fixed tag. Only warn lets a caller pick a tag or a format.
 */
package bit.casa.cpisurvey.utils;

import android.util.Log;

/**
 * The app's log lines, all under one tag unless a caller gives its own.
 */
public class LogUtils {
    private static final String TAG = "CPISurvey";

    public static void normal(String message) {
        Log.i(TAG, message);
    }

    public static void dbg(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    /**
     * An empty tag falls back to the app's tag, and a null tag throws NullPointerException.
     */
    public static void warn(String tag, String message) {
        Log.w(tag.isEmpty() ? TAG : tag, message);
    }

    /**
     * A call with exactly two Strings, such as warn("x %s", "y"), binds to the tag overload above,
     * not to this format overload.
     */
    public static void warn(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }

    public static void printStackTrace(Exception e) {
        // The stack trace is logged together with the message.
        Log.e(TAG, e.getMessage(), e);
    }
}
