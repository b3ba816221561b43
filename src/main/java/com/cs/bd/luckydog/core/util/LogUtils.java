package com.cs.bd.luckydog.core.util;

import android.util.Log;

/**
 * SDK 日志，由 Params.isLogEnable 控制开关
 */
public class LogUtils {

    private static volatile boolean sEnable;

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    /**
     * Joins the parts into one line; a Throwable part is written with its stack trace.
     */
    public static void d(String tag, Object... msgs) {
        if (!sEnable) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (Object msg : msgs) {
            builder.append(msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg));
        }
        Log.d(tag, builder.toString());
    }

    public static void e(String tag, String msg, Throwable t) {
        if (sEnable) {
            Log.e(tag, msg, t);
        }
    }
}
