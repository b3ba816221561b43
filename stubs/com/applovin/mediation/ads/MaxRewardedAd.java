// Stands in for the AppLovin SDK's MaxRewardedAd: one shared ad per unit id; a load succeeds; showAd plays
// displayed, video started, video completed, rewarded, then hidden. Callbacks are posted on the
// main looper to the listener set by then.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class MaxRewardedAd implements MaxAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MaxRewardedAdListener mListener;
    private boolean mReady;

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return INSTANCES.computeIfAbsent(adUnitId, id -> new MaxRewardedAd());
    }

    public void setListener(MaxRewardedAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        post(listener -> {
            mReady = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void showAd() {
        if (mReady) {
            mReady = false;
            post(listener -> listener.onAdDisplayed(this));
            post(listener -> listener.onRewardedVideoStarted(this));
            post(listener -> listener.onRewardedVideoCompleted(this));
            post(listener -> listener.onUserRewarded(this, new MaxReward() {}));
            post(listener -> listener.onAdHidden(this));
        }
    }

    private void post(Consumer<MaxRewardedAdListener> callback) {
        mHandler.post(() -> callback.accept(mListener));
    }
}
