// Stands in for the commerce library's CustomThreadExecutorProxy: the members the SDK calls.
package com.cs.bd.commerce.util.thread;

import android.os.Handler;
import android.os.Looper;

public class CustomThreadExecutorProxy {
    private static volatile CustomThreadExecutorProxy sInstance;

    public static CustomThreadExecutorProxy getInstance() {
        if (sInstance == null) {
            synchronized (CustomThreadExecutorProxy.class) {
                if (sInstance == null) {
                    sInstance = new CustomThreadExecutorProxy();
                }
            }
        }
        return sInstance;
    }

    public void runOnMainThread(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
