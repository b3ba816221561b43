package flow.frame.util;

import android.util.Log;

/**
 * Log helper for framework code. The messages are joined into one line; a Throwable among them
 * adds its stack trace.
 */
public class FlowLog {

    private FlowLog() {
    }

    public static void d(String tag, Object... msgs) {
        Log.d(tag, join(msgs));
    }

    public static void v(String tag, Object... msgs) {
        Log.v(tag, join(msgs));
    }

    public static void e(String tag, Object... msgs) {
        Log.e(tag, join(msgs));
    }

    private static String join(Object... msgs) {
        if (msgs == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (Object msg : msgs) {
            if (msg instanceof Throwable) {
                builder.append('\n').append(Log.getStackTraceString((Throwable) msg));
            } else {
                builder.append(msg);
            }
        }
        return builder.toString();
    }
}
