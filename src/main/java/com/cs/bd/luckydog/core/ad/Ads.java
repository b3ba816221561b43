/*
 * Lists the ad options for each ad format and picks the ad ids to request. REWARD_OPTS and
 * INTERSTITIAL_AD_OPTS each hold five option objects, one per ad source. The two package-private
 * getters read the test-server flag from the core's params on every call, so the id follows that
 * flag at call time.
 */
package com.cs.bd.luckydog.core.ad;

import com.cs.bd.luckydog.core.LuckyDogCore;
import com.cs.bd.luckydog.core.ad.appovin.ApplovinInterstitialOutOpt;
import com.cs.bd.luckydog.core.ad.appovin.ApplovinRewardOutOpt;
import com.cs.bd.luckydog.core.ad.mopub.MoPubInterstitialOpt;
import com.cs.bd.luckydog.core.ad.mopub.MopubRewardOpt;

import flow.frame.ad.opt.AbsAdOpt;
import flow.frame.ad.opt.admob.AdmobInterstitialOutOpt;
import flow.frame.ad.opt.gdt.GDTInterstitialOutOpt;
import flow.frame.ad.opt.gdt.GDTRewardOutOpt;
import flow.frame.ad.opt.tt.TTRewardOutOpt;
import flow.frame.ad.opt.tt.TTTemplateInterstitialOutOpt;

public class Ads {

	public static final String TAG = "Ads";

	private static final int INTERSTITIAL_ID = 8230;
	private static final int TEST_INTERSTITIAL = 668;
	private static final int REWARD_ID = 8231;
	private static final int TEST_REWARD = 669;

	/**
	 * Shared, static option instances: any state an option keeps, such as the once-only flag in
	 * LuckyAdmobRewardOpt, lives for the whole process.
	 */
	public static final AbsAdOpt[] REWARD_OPTS = {
			new LuckyAdmobRewardOpt(),
			new ApplovinRewardOutOpt(),
			new TTRewardOutOpt(),
			new GDTRewardOutOpt(),
			new MopubRewardOpt()
	};

	public static final AbsAdOpt[] INTERSTITIAL_AD_OPTS = {
			new AdmobInterstitialOutOpt(),
			new ApplovinInterstitialOutOpt(),
			new TTTemplateInterstitialOutOpt(),
			new GDTInterstitialOutOpt(),
			new MoPubInterstitialOpt()
	};


	static int getRewardAdId() {
		// With the test-server flag set this returns 669, otherwise 8231.
		return LuckyDogCore.getInstance().getParams().isTestServer() ? TEST_REWARD : REWARD_ID;  // 8231
	}

	static int getInterstitialId() {
		// With the test-server flag set this returns 668, otherwise 8230.
		return LuckyDogCore.getInstance().getParams().isTestServer() ? TEST_INTERSTITIAL : INTERSTITIAL_ID; // 8230
	}
}
