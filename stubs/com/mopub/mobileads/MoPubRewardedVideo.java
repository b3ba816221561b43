// Stands in for the MoPub SDK's MoPubRewardedVideo: only named by the callers.
package com.mopub.mobileads;

public class MoPubRewardedVideo {}
