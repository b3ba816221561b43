// Stands in for the MoPub SDK's MoPubInterstitial: a load succeeds; show plays shown, then dismissed.
// Callbacks are posted on the main looper.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener mListener;
    private boolean mReady;

    /**
     * The activity and ad unit id are ignored here, unlike the MoPub SDK, which requests an ad for
     * that unit id.
     */
    public MoPubInterstitial(Activity activity, String adUnitId) {}

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void load() {
        mHandler.post(() -> {
            mReady = true;
            mListener.onInterstitialLoaded(this);
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void show() {
        if (mReady) {
            mReady = false;
            mHandler.post(() -> mListener.onInterstitialShown(this));
            mHandler.post(() -> mListener.onInterstitialDismissed(this));
        }
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);
        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
        void onInterstitialShown(MoPubInterstitial interstitial);
        void onInterstitialClicked(MoPubInterstitial interstitial);
        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
