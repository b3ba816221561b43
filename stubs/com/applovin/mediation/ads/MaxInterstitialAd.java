// Stands in for the AppLovin SDK's MaxInterstitialAd: a load succeeds; showAd plays displayed, then hidden.
// Callbacks are posted on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd implements MaxAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MaxAdListener mListener;
    private boolean mReady;

    public MaxInterstitialAd(String adUnitId, Activity activity) {}

    public void setListener(MaxAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        mHandler.post(() -> {
            mReady = true;
            mListener.onAdLoaded(this);
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void showAd() {
        if (mReady) {
            mReady = false;
            mHandler.post(() -> mListener.onAdDisplayed(this));
            mHandler.post(() -> mListener.onAdHidden(this));
        }
    }
}
