// Stands in for the Google Mobile Ads SDK's RewardItem: what onRewarded hands over.
package com.google.android.gms.ads.reward;

public class RewardItem {}
