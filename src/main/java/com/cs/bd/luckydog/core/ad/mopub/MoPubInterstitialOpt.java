/*
 * Plugs MoPub full-screen interstitials into the ad framework under one AdType. prepare registers
 * that type as a filter and as an out-loader. Each loadOutAd initializes the AppLovin and MoPub
 * SDKs, builds a MoPubInterstitial for the source's ad unit, hands it to the shared
 * MoPubInterstitialLinker and starts loading. show later gets that MoPubInterstitial back as its
 * tag, which is also the object canHandle accepts.
 */
package com.cs.bd.luckydog.core.ad.mopub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubInterstitial;

import flow.frame.ad.AdConst;
import flow.frame.ad.AdType;
import flow.frame.ad.opt.InterstitialAdOpt;
import flow.frame.ad.opt.SimpleCacheAdOutLoader;
import flow.frame.ad.requester.AdRequester;
import flow.frame.lib.IAdHelper;

/**
 * mopub的播放优化器
 *
 */
public class MoPubInterstitialOpt extends InterstitialAdOpt {
	public final static String TAG = "MoPubInterstitialOpt";

	private static final AdType TYPE = new AdType(AdConst.AD_DATA_SOURCE_MOPUB, AdConst.ONLINE_AD_SHOW_TYPE_FULL_SCREEN);

	public MoPubInterstitialOpt() {
		super(TAG, TYPE);
	}

	@Override
	public boolean canHandle(Object target) {
		return target instanceof MoPubInterstitial;
	}

	@Override
	protected Class[] resolveClasses() {
		return new Class[] { MoPub.class, MoPubInterstitial.class };
	}

	private SdkInitializationListener initSdkListener() {
		return new SdkInitializationListener() {
	        @Override
	        public void onInitializationFinished() {
	        	Log.v(TAG, "onInitializationFinished()");
	        }
		};
	}

	@Override
	public void prepare(final AdRequester requester, IAdHelper.IAdLoader loader) {
		loader.addFilterType(TYPE);

		loader.addOutAdLoader(TYPE, new SimpleCacheAdOutLoader() {
			@Override
			public void loadOutAd(Context context, IAdHelper.IOutLoaderListener callback,
					IAdHelper.IAdSource source) {
				Log.v(TAG, "loadOutAd: 通过outLoader开始加载MoPub插屏广告");

				// The requester's context must be an Activity; any other context throws
				// ClassCastException here.
				Activity activity = (Activity) requester.getContext();

				AppLovinSdk.initializeSdk(activity);
				SdkConfiguration.Builder builder = new SdkConfiguration.Builder(source.getAdUnitId());
				builder.withLogLevel(MoPubLog.LogLevel.NONE);
		        // Both SDKs are initialized again on every load with this source's ad unit id; the
		        // listener only logs, and load() below is called without waiting for it.
		        MoPub.initializeSdk(activity, builder.build(), initSdkListener());

				MoPubInterstitial interstitial = new MoPubInterstitial(activity, source.getAdUnitId());
				MoPubInterstitialLinker linker =  MoPubInterstitialLinker.INSTANCE;
				linker.attach(interstitial, callback);
				// The listener is set before load() so the load result reaches the linker.
				interstitial.setInterstitialAdListener(linker);
				interstitial.load();
			}
		});
	}

	@Override
	public void show(final AdRequester requester, final Activity act,
			final Context context, final Object sourceTag) {
		final MoPubInterstitial loadedObj = (MoPubInterstitial) sourceTag;
		// An interstitial that is not ready is skipped silently; no callback reports the missed
		// show.
		if (loadedObj.isReady()) {
			loadedObj.show();
		}
	}
}
