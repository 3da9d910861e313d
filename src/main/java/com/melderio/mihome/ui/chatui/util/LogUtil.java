package com.melderio.mihome.ui.chatui.util;

import android.util.Log;

/**
 * Log lines of the chat screens under the caller's tag: log at info level, debug and error.
 */
public class LogUtil {

    private LogUtil() {
    }

    /**
     * "log" writes at info level, not verbose.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
