// Stands in for the MoPub SDK's MoPubReward: the reward handed to onRewardedVideoCompleted.
package com.mopub.common;

public class MoPubReward {}
