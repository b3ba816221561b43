package com.g0m0.crosspromotionsdk;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import flow.frame.async.TaskListenerImpl;

/**
 * Sends the game object gameId, method placementId, the promotion infos as a JSON array text;
 * a failed load sends an empty array, so the game always gets an array.
 */
public class AdRequestListenerForUnity extends TaskListenerImpl<String> {
    private final String mGameId;
    private final String mPlacementId;

    public AdRequestListenerForUnity(String gameId, String placementId) {
        mGameId = gameId;
        mPlacementId = placementId;
    }

    @Override
    public void onSuccess(String infos) {
        super.onSuccess(infos);
        UnityPlayer.UnitySendMessage(mGameId, mPlacementId, infos);
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        Log.e(CrossPromotion.TAG, "load promotion infos failed", error);
        UnityPlayer.UnitySendMessage(mGameId, mPlacementId, "[]");
    }
}
