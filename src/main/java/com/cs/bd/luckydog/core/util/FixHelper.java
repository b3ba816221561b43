/*
 * On Android P and later, gives every process other than the main one its own WebView data
 * directory, using the process name as the suffix.
 */
package com.cs.bd.luckydog.core.util;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

public class FixHelper {

    public static final String TAG = "FixHelper";

    /**
     * Android P 起不同进程不能共用 WebView 数据目录，非主进程使用以进程名为后缀的目录。
     */
    public static void fixMultiProcessWebView(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        String processName = Utils.getCurrentProcessName(context);
        // A null name (the lookup failed) or the package name (the main process) leaves the
        // default directory in place.
        if (processName != null && !processName.equals(context.getPackageName())) {
            try {
                // setDataDirectorySuffix throws once a WebView has been used in this process; that
                // error is logged and the call returns normally.
                WebView.setDataDirectorySuffix(processName);
            } catch (Throwable t) {
                LogUtils.e(TAG, "fixMultiProcessWebView: ", t);
            }
        }
    }
}
