// Stands in for the Google Mobile Ads SDK's InterstitialAd: a load succeeds; show plays opened, then closed.
// Callbacks are posted on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdListener mListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {}
    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        mHandler.post(() -> {
            mLoaded = true;
            mListener.onAdLoaded();
        });
    }

    public void show() {
        if (mLoaded) {
            mLoaded = false;
            mHandler.post(() -> mListener.onAdOpened());
            mHandler.post(() -> mListener.onAdClosed());
        }
    }

    /** No mediation here. */
    public String getMediationAdapterClassName() {
        return null;
    }
}
