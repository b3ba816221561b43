/*
 * Lets the ad framework load and show AppLovin MAX rewarded ads. onAttach sets the "max" mediation
 * provider and starts the SDK on the application context. prepare installs a loader that gets the
 * MaxRewardedAd for the ad unit and Activity, binds it to the shared ApplovinRewardLinker and
 * starts loading. If the SDK already holds a ready ad, success is reported at once. isAvailable
 * and show both depend on the ad's ready state.
 */
package com.cs.bd.luckydog.core.ad.appovin;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;

import flow.frame.ad.AdConst;
import flow.frame.ad.AdType;
import flow.frame.ad.opt.RewardAdOpt;
import flow.frame.ad.opt.SimpleCacheAdOutLoader;
import flow.frame.ad.requester.AdRequester;
import flow.frame.ad.requester.LoadedAd;
import flow.frame.ad.requester.RewardAdRequester;
import flow.frame.lib.IAdHelper;
import flow.frame.util.FlowLog;

/**
 * 使用{@link MaxRewardedAd#getInstance(String, Activity)}方式获取{@link MaxRewardedAd}对象，
 * 若已有缓存好的广告则直接判定加载成功。
 */
public class ApplovinRewardOutOpt extends RewardAdOpt {

	public static final String TAG = "ApplovinRewardOutOpt";

	public ApplovinRewardOutOpt() {
		super(TAG, new AdType(AdConst.AD_DATA_SOURCE_APPLOVIN_REWARD, AdConst.ONLINE_AD_SHOW_TYPE_VIDEO));
	}

	public ApplovinRewardOutOpt(AdType... adTypes) {
		super(TAG, adTypes);
	}

	@Override
	public boolean canHandle(Object o) {
		return o instanceof MaxRewardedAd;
	}

	@Override
	public boolean isAvailable(LoadedAd loadedAd) {
		// A loaded ad counts as available only while MAX still reports it ready; a shown or
		// expired ad fails this check.
		MaxRewardedAd maxRewardedAd = (MaxRewardedAd) loadedAd.adObj;
		return maxRewardedAd.isReady();
	}

	@Override
	protected Class[] resolveClasses() {
		return new Class[]{AppLovinSdk.class, MaxRewardedAd.class};
	}

	@Override
	public void onAttach(AdRequester requester) throws Throwable {
		super.onAttach(requester);
		Context application = requester.getContext().getApplicationContext();
		AppLovinSdk.getInstance(application).setMediationProvider("max");
		AppLovinSdk.initializeSdk(application);
	}

	@Override
	public void prepare(AdRequester requester, IAdHelper.IAdLoader adLoader) {
		// This cast requires a RewardAdRequester; here it is used only for its log tag.
		RewardAdRequester rewardAdRequester = (RewardAdRequester) requester;
		setupOutLoader(adLoader, new SimpleCacheAdOutLoader() {
			@Override
			public void loadOutAd(Context context, IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource adSource) {
				FlowLog.v(ApplovinRewardOutOpt.this.mTag, "loadOutAd: 通过outLoader开始加载Applovin");
				// The requester's context must be an Activity; any other context makes this cast
				// throw.
				Activity activity = (Activity) requester.getContext();
				// getInstance returns the MAX object for this ad unit and Activity rather than a
				// new one each time, so an ad cached by an earlier load can already be ready.
				MaxRewardedAd instance = MaxRewardedAd.getInstance(adSource.getAdUnitId(), activity);
				ApplovinRewardLinker linker = ApplovinRewardLinker.INSTANCE;
				linker.attach(instance, listener);
				instance.setListener(linker);
				instance.loadAd();
				// Checked right after loadAd: for example, if an earlier load left an ad cached,
				// isReady is already true here, so success is reported with true and the loader is
				// marked as already cached without waiting for onAdLoaded.
				if (instance.isReady()) {
					FlowLog.v(rewardAdRequester.mTag, "loadOutAd: 当前 Applovin 平台已存在缓存好的广告，直接判定加载成功");
					linker.invokeOutLoadSuccess(true);
					setAlreadyCached(true);
				}
			}
		});
	}

	@Override
	public void show(AdRequester requester, Activity activity, Context context, Object adObj) {
		// Uses the requester's loaded ad rather than the adObj argument; if that ad is not ready,
		// nothing is shown.
		MaxRewardedAd maxRewardedAd = (MaxRewardedAd) requester.getLoadedAd().adObj;
		if (maxRewardedAd.isReady()) {
			maxRewardedAd.showAd();
		}
	}
}
