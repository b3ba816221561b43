// Stands in for the Google Mobile Ads SDK's RewardedVideoAd: a load succeeds; show plays opened, started, rewarded,
// completed, then closed. Callbacks are posted on the main looper to the listener set by then.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import java.util.function.Consumer;

public class RewardedVideoAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener mListener;
    private boolean mLoaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        mHandler.post(() -> {
            mLoaded = true;
            call(RewardedVideoAdListener::onRewardedVideoAdLoaded);
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (mLoaded) {
            mLoaded = false;
            post(RewardedVideoAdListener::onRewardedVideoAdOpened);
            post(RewardedVideoAdListener::onRewardedVideoStarted);
            post(listener -> listener.onRewarded(new RewardItem()));
            post(RewardedVideoAdListener::onRewardedVideoCompleted);
            post(RewardedVideoAdListener::onRewardedVideoAdClosed);
        }
    }

    public void destroy(Context context) {
        mLoaded = false;
        mListener = null;
    }

    /** No mediation here. */
    public String getMediationAdapterClassName() {
        return null;
    }

    private void post(Consumer<RewardedVideoAdListener> callback) {
        mHandler.post(() -> call(callback));
    }

    private void call(Consumer<RewardedVideoAdListener> callback) {
        if (mListener != null) {
            callback.accept(mListener);
        }
    }
}
