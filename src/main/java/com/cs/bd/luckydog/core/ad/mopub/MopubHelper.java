/*
 * Keeps MoPub in step with the app's activity lifecycle through a lazily created singleton. If
 * hasMopub() succeeds, construction registers callbacks on LuckyDogCore's Application that forward
 * each create, start, resume, pause, stop and destroy to the matching MoPub method. The first
 * activity created also triggers a one-time SDK initialization. Activities created before
 * getInstance() is first called are not tracked.
 */
package com.cs.bd.luckydog.core.ad.mopub;

import android.app.Activity;
import android.os.Bundle;

import com.cs.bd.luckydog.core.util.LogUtils;
import com.cs.bd.luckydog.core.LuckyDogCore;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubRewardedVideo;

import flow.frame.util.ActivityListenerImpl;

public class MopubHelper {

	public final static String TAG = "MopubHelper";
	private static final String INIT_AD_UNIT_ID = "0";

	private static volatile MopubHelper instance;

	/**
	 * The volatile field and the second null check under the lock give one instance, so the
	 * lifecycle callbacks are registered only once.
	 */
	public static MopubHelper getInstance() {
		if (instance == null) {
			synchronized (MopubHelper.class) {
				if (instance == null) {
					instance = new MopubHelper();
				}
			}
		}
		return instance;
	}

	private MopubHelper() {

		if (hasMopub()) {
			setup();
		}
	}

	/**
	 * Checks whether the MoPub classes can be resolved.
	 */
	protected boolean hasMopub() {
		// Naming the class literals makes the runtime resolve them; if MoPub is absent, the
		// resulting error is caught and false is returned.
		try {
			Class[] classes = { MoPub.class, MoPubRewardedVideo.class };
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	private void setup() {

		LuckyDogCore.getInstance().getApp().registerActivityLifecycleCallbacks(new ActivityListenerImpl() {

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				super.onActivityCreated(activity, savedInstanceState);

                // The SDK is initialized before MoPub.onCreate sees the first activity.
                initSdk(activity);
				MoPub.onCreate(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
				super.onActivityStarted(activity);
				MoPub.onStart(activity);
			}

			@Override
			public void onActivityResumed(Activity activity) {
				super.onActivityResumed(activity);
				MoPub.onResume(activity);
			}

			@Override
			public void onActivityPaused(Activity activity) {
				super.onActivityPaused(activity);
				MoPub.onPause(activity);
			}

			@Override
			public void onActivityStopped(Activity activity) {
				super.onActivityStopped(activity);
				MoPub.onStop(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				super.onActivityDestroyed(activity);
				MoPub.onDestroy(activity);
			}
		});
	}

	/**
	 * Lifecycle callbacks run on the main thread, so this plain flag is read and written only
	 * there.
	 */
	private boolean mOnceInit;

	private void initSdk(Activity activity) {

		if (mOnceInit) {
			return;
		}
		// Set before initializing, so later activity creations return early even while the first
		// initialization is still running.
		mOnceInit = true;
		SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(INIT_AD_UNIT_ID);
		if(LuckyDogCore.getInstance().getParams().isLogEnable()){
			// Debug SDK logging is turned on only when LuckyDogCore's params enable logs;
			// otherwise the builder's default level is kept.
			configBuilder.withLogLevel(MoPubLog.LogLevel.DEBUG);
		}
		MoPub.initializeSdk(activity, configBuilder.build(), new SdkInitializationListener() {
			@Override
			public void onInitializationFinished() {
				LogUtils.d(TAG, "onInitializationFinished: 初始化 Mopub 结束");

			}
		});
	}
}
