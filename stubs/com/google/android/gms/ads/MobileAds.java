// Stands in for the Google Mobile Ads SDK's MobileAds: set-up and the one shared RewardedVideoAd.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static RewardedVideoAd sRewardedVideoAd;

    public static void initialize(Context context, String appId) {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (sRewardedVideoAd == null) {
            sRewardedVideoAd = new RewardedVideoAd();
        }
        return sRewardedVideoAd;
    }
}
