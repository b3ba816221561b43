package com.cs.bd.luckydog.core.helper;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.Nullable;

import com.cs.bd.luckydog.core.ad.AdPool;

import flow.frame.util.ActivityListenerImpl;

import java.lang.ref.WeakReference;

/**
 * Keeps the resumed activity, which AdPool uses as the ads' context.
 */
public class ActivityLifeReceiver extends ActivityListenerImpl {

    private static volatile WeakReference<Activity> sResumed;

    private final boolean mHostProcess;

    private ActivityLifeReceiver(boolean hostProcess) {
        mHostProcess = hostProcess;
    }

    /**
     * Registers a receiver on the application. In the core (hostProcess false), where AdPool
     * lives, a resumed activity also lets AdPool load what it misses.
     */
    public static ActivityLifeReceiver inject(Application app, boolean hostProcess) {
        ActivityLifeReceiver receiver = new ActivityLifeReceiver(hostProcess);
        app.registerActivityLifecycleCallbacks(receiver);
        return receiver;
    }

    @Nullable
    public static Activity getResumedActivity() {
        WeakReference<Activity> resumed = sResumed;
        return resumed != null ? resumed.get() : null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        sResumed = new WeakReference<>(activity);
        if (!mHostProcess) {
            AdPool.getInstance().prepareAll();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        if (getResumedActivity() == activity) {
            sResumed = null;
        }
    }
}
