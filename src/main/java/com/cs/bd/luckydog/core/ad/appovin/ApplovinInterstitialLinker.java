/*
 * Turns MAX interstitial listener callbacks into the generic out-loader events of OutAdLinker and
 * logs each one under the given tag. ApplovinInterstitialOutOpt creates a new one for every load.
 */
package com.cs.bd.luckydog.core.ad.appovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import flow.frame.ad.opt.OutAdLinker;
import flow.frame.util.FlowLog;

/**
 * Applovin 插屏广告事件的统一处理类
 */
public class ApplovinInterstitialLinker extends OutAdLinker implements MaxAdListener {
	public ApplovinInterstitialLinker(String TAG) {
		super(TAG);
	}

	@Override
	public void onAdLoaded(MaxAd ad) {
		FlowLog.d(mTag, "onAdLoaded: ", ad);
		// Reports success with false; ApplovinRewardOutOpt passes true only on its path where an
		// ad was already cached.
		invokeOutLoadSuccess(false);
	}

	@Override
	public void onAdLoadFailed(String adUnitId, int errorCode) {
		FlowLog.d(mTag, "onAdLoadFailed: ", adUnitId, "   errCode:", errorCode);
		invokeOutLoadFailed(errorCode);
	}

	@Override
	public void onAdDisplayed(MaxAd ad) {
		FlowLog.d(mTag, "onAdDisplayed: ", ad);
		invokeOutLoaderOnAdShowed();
	}

	@Override
	public void onAdHidden(MaxAd ad) {
		FlowLog.d(mTag, "onAdHidden: ", ad);
		invokeOutLoaderOnAdClosed();
	}

	@Override
	public void onAdClicked(MaxAd ad) {
		FlowLog.d(mTag, "onAdClicked: ", ad);
		invokeOutLoaderOnAdClicked();
	}

	@Override
	public void onAdDisplayFailed(MaxAd ad, int errorCode) {
		// A display failure is only logged and not passed on to the loader.
		FlowLog.d(mTag, "onAdDisplayFailed: ", ad, " code:", errorCode);
	}
}
