/*
 * Turns MAX rewarded-ad callbacks into the generic out-loader events of OutAdLinker. One shared
 * INSTANCE serves every load made by ApplovinRewardOutOpt, and each attach call there rebinds it
 * to the newest ad and listener.
 */
package com.cs.bd.luckydog.core.ad.appovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.facebook.ads.AudienceNetworkActivity;

import flow.frame.Frame;
import flow.frame.ad.opt.OutAdLinker;
import flow.frame.util.ContextUtil;
import flow.frame.util.FlowLog;

/**
 * Applovin 激励视频广告事件的统一处理类
 */
public class ApplovinRewardLinker extends OutAdLinker implements MaxRewardedAdListener {

	public static final String TAG = "ApplovinRewardLinker";

	/**
	 * Creating this instance runs the constructor's close-callback fix, so the fix is tried when
	 * the class is first initialized.
	 */
	public static final ApplovinRewardLinker INSTANCE = new ApplovinRewardLinker();

	public ApplovinRewardLinker() {
		super(TAG);
		try {
			// Any error here is printed and ignored, so the linker is still created if the fix
			// fails.
			fixCloseCallback(TAG, ContextUtil.getApplication(Frame.getInstance().getContext()), AudienceNetworkActivity.class);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	public void onAdLoaded(MaxAd ad) {
		FlowLog.d(mTag, "onAdLoaded: ");
		invokeOutLoadSuccess(false);
	}

	@Override
	public void onAdLoadFailed(String adUnitId, int errorCode) {
		FlowLog.d(mTag, "onAdLoadFailed: errorCode = " + errorCode);
		invokeOutLoadFailed(errorCode);
	}

	@Override
	public void onAdDisplayed(MaxAd ad) {
		FlowLog.d(mTag, "onAdDisplayed: ");
		invokeOutLoaderOnAdShowed();
	}

	@Override
	public void onAdHidden(MaxAd ad) {
		FlowLog.d(mTag, "onAdHidden: ");
		invokeOutLoaderOnAdClosed();
	}

	@Override
	public void onAdClicked(MaxAd ad) {
		FlowLog.d(mTag, "onAdClicked: ");
		invokeOutLoaderOnAdClicked();
	}

	@Override
	public void onAdDisplayFailed(MaxAd ad, int errorCode) {
		// A display failure is only logged and not passed on to the loader.
		FlowLog.d(mTag, "onAdDisplayFailed: errorCode = " + errorCode);
	}

	@Override
	public void onRewardedVideoStarted(MaxAd ad) {
		FlowLog.d(mTag, "onRewardedVideoStarted: ");
	}

	@Override
	public void onRewardedVideoCompleted(MaxAd ad) {
		FlowLog.d(mTag, "onRewardedVideoCompleted: ");
		// Finishing the video is the only reward-related event passed on; onUserRewarded below
		// only logs.
		invokeOutLoaderOnAdVideoPlayFinish();
	}

	@Override
	public void onUserRewarded(MaxAd ad, MaxReward reward) {
		FlowLog.d(mTag, "onUserRewarded: ");
	}
}
