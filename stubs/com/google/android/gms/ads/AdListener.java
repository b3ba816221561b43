// Stands in for the Google Mobile Ads SDK's AdListener: the interstitial callbacks AdmobInterstitialLinker takes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdOpened() {}
    public void onAdClicked() {}
    public void onAdClosed() {}
}
