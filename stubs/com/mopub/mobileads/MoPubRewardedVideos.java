// Stands in for the MoPub SDK's MoPubRewardedVideos: a load succeeds; a show plays started, completed, then
// closed. Callbacks are posted on the main looper to the listener set by then.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

public class MoPubRewardedVideos {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Set<String> LOADED = new HashSet<>();
    private static MoPubRewardedVideoListener sListener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        sListener = listener;
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return LOADED.contains(adUnitId);
    }

    public static void loadRewardedVideo(String adUnitId) {
        post(listener -> {
            LOADED.add(adUnitId);
            listener.onRewardedVideoLoadSuccess(adUnitId);
        });
    }

    public static void showRewardedVideo(String adUnitId) {
        if (LOADED.remove(adUnitId)) {
            post(listener -> listener.onRewardedVideoStarted(adUnitId));
            post(listener -> listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward()));
            post(listener -> listener.onRewardedVideoClosed(adUnitId));
        }
    }

    private static void post(Consumer<MoPubRewardedVideoListener> callback) {
        HANDLER.post(() -> callback.accept(sListener));
    }
}
