// Stands in for the Google Mobile Ads SDK's MobileAds: set-up and the one shared RewardedVideoAd.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static final RewardedVideoAd REWARDED_VIDEO_AD = new RewardedVideoAd();

    public static void initialize(Context context, String appId) {}

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return REWARDED_VIDEO_AD;
    }
}
