/*
 * Two helpers: reading the current process name, and running a callable on the main thread while
 * the caller waits for its result.
 */
package com.cs.bd.luckydog.core.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class Utils {

    public static final String TAG = "Utils";

    /**
     * @return 当前进程名，获取不到时为 null
     */
    public static String getCurrentProcessName(Context context) {
        // From P on, Application.getProcessName answers directly; older versions search the
        // running processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null manager, a null process list or no matching pid all end in null.
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * Runs the callable on the main thread and waits for its result; on the main thread itself it
     * runs at once. The callable's exception is thrown to the caller.
     */
    public static <T> T runInMainThreadSync(Callable<T> callable) throws Exception {
        // On the main thread the callable runs inline; posting it and then blocking on get would
        // wait for a task the blocked main thread can never run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return callable.call();
        }
        FutureTask<T> task = new FutureTask<>(callable);
        new Handler(Looper.getMainLooper()).post(task);
        try {
            // get blocks the caller until the main looper has run the task; an
            // InterruptedException propagates as is.
            return task.get();
        } catch (java.util.concurrent.ExecutionException e) {
            Throwable cause = e.getCause();
            // An Exception cause is unwrapped and rethrown; an Error cause stays wrapped in the
            // ExecutionException.
            throw cause instanceof Exception ? (Exception) cause : e;
        }
    }
}
