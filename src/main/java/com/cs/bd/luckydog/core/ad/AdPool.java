package com.cs.bd.luckydog.core.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cs.bd.luckydog.core.LuckyDogCore;
import com.cs.bd.luckydog.core.helper.ActivityLifeReceiver;

import flow.frame.ad.requester.AdRequester;
import flow.frame.ad.requester.RewardAdRequester;

/**
 * Keeps a rewarded video and an interstitial loaded for the slot page. Used on the main thread.
 */
public class AdPool {

	public static final String TAG = "AdPool";

	private static volatile AdPool sInstance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	AdRequester mReward;
	AdRequester mInterstitial;

	private final AdRequester.Listener mReloader = new AdRequester.ListenerImpl() {
		@Override
		public void onAdClosed(AdRequester requester) {
			prepareAll();
		}
	};

	public static AdPool getInstance() {
		if (sInstance == null) {
			synchronized (AdPool.class) {
				if (sInstance == null) {
					sInstance = new AdPool();
				}
			}
		}
		return sInstance;
	}

	private AdPool() {
	}

	/**
	 * Loads each kind with no ad loaded, loading or showing, in a new requester on the resumed
	 * activity if any (some networks load only with one), else the host context. Called again when
	 * an activity resumes (ActivityLifeReceiver) and when an ad closes.
	 */
	public void prepareAll() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					prepareAll();
				}
			});
			return;
		}
		Activity activity = ActivityLifeReceiver.getResumedActivity();
		Context context = activity != null ? activity : LuckyDogCore.getInstance().getHostContext();
		if (needsLoad(mReward)) {
			mReward = new RewardAdRequester(TAG + "_reward", context, Ads.getRewardAdId(), Ads.REWARD_OPTS);
			mReward.add(mReloader);
			mReward.load();
		}
		if (needsLoad(mInterstitial)) {
			mInterstitial = new AdRequester(TAG + "_interstitial", context, Ads.getInterstitialId(), Ads.INTERSTITIAL_AD_OPTS);
			mInterstitial.add(mReloader);
			mInterstitial.load();
		}
	}

	private static boolean needsLoad(AdRequester requester) {
		return requester == null || !(requester.isLoading() || requester.isShowing() || requester.isLoaded());
	}

	private static boolean isLoaded(AdRequester requester) {
		return requester != null && requester.isLoaded();
	}

	public boolean hasAnyLoaded() {
		return isLoaded(mReward) || isLoaded(mInterstitial);
	}

	/**
	 * Shows the rewarded video, else the interstitial. The listener hears onAdShowed,
	 * onVideoFinished (rewarded video, whose requester is a RewardAdRequester) and onAdClosed.
	 * False, and nothing heard, when no ad is loaded or its network refuses it.
	 */
	public boolean show(Activity activity, AdRequester.Listener listener) {
		AdRequester requester = isLoaded(mReward) ? mReward : isLoaded(mInterstitial) ? mInterstitial : null;
		if (requester == null) {
			return false;
		}
		requester.add(listener);
		if (!requester.show(activity)) {
			requester.remove(listener);
			return false;
		}
		return true;
	}
}
