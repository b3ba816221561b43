/*
 * Lets the ad framework load and show AppLovin MAX interstitials. onAttach calls super, then sets
 * the "max" mediation provider and starts the SDK on the application context. prepare installs a
 * loader that, on each load, makes a new MaxInterstitialAd and a new ApplovinInterstitialLinker,
 * so load, show, click and close callbacks flow to the framework's listener. show later receives
 * that ad object and displays it only if it is ready.
 */
package com.cs.bd.luckydog.core.ad.appovin;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

import flow.frame.ad.AdConst;
import flow.frame.ad.AdType;
import flow.frame.ad.opt.InterstitialAdOpt;
import flow.frame.ad.opt.SimpleCacheAdOutLoader;
import flow.frame.ad.requester.AdRequester;
import flow.frame.lib.IAdHelper;
import flow.frame.util.FlowLog;

public class ApplovinInterstitialOutOpt extends InterstitialAdOpt {

	public static final String TAG = "ApplovinInterstitialOutOpt";

	public ApplovinInterstitialOutOpt() {
		super(TAG, new AdType(AdConst.AD_DATA_SOURCE_APPLOVIN_LEGACY, AdConst.ONLINE_AD_SHOW_TYPE_FULL_SCREEN));
	}

	public ApplovinInterstitialOutOpt(AdType... adTypes) {
		super(TAG, adTypes);
	}

	/**
	 * The framework uses this to match a loaded ad object to this option: only MaxInterstitialAd
	 * instances qualify.
	 */
	@Override
	public boolean canHandle(Object o) {
		return o instanceof MaxInterstitialAd;
	}

	@Override
	protected Class[] resolveClasses() {
		return new Class[]{AppLovinSdk.class, MaxInterstitialAd.class};
	}

	@Override
	public void onAttach(AdRequester requester) throws Throwable {
		super.onAttach(requester);
		Context application = requester.getContext().getApplicationContext();
		// The provider is set before initializeSdk, so the SDK starts with it already in place.
		AppLovinSdk.getInstance(application).setMediationProvider("max");
		AppLovinSdk.initializeSdk(application);
	}

	@Override
	public void prepare(AdRequester requester, IAdHelper.IAdLoader adLoader) {
		setupOutLoader(adLoader, new SimpleCacheAdOutLoader() {
			@Override
			public void loadOutAd(Context context, IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource adSource) {
				FlowLog.v(ApplovinInterstitialOutOpt.this.mTag, "loadOutAd: 通过outLoader开始加载Applovin");
				// The requester's context must be an Activity; any other context makes this cast
				// throw.
				Activity activity = (Activity) requester.getContext();
				MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(adSource.getAdUnitId(), activity);
				ApplovinInterstitialLinker linker = new ApplovinInterstitialLinker(requester.mTag);
				// The linker is bound to the listener before it is set on the ad and before
				// loadAd, so no callback arrives before it can be forwarded.
				linker.attach(maxInterstitialAd, listener);
				maxInterstitialAd.setListener(linker);
				maxInterstitialAd.loadAd();
			}
		});
	}

	@Override
	public void show(AdRequester requester, Activity activity, Context context, Object adObj) {
		MaxInterstitialAd maxInterstitialAd = (MaxInterstitialAd) adObj;
		// If the ad is not ready nothing is shown and no event is reported.
		if (maxInterstitialAd.isReady()) {
			maxInterstitialAd.showAd();
		}
	}
}
