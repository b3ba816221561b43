/*
 * Bridges ClientOnVerifiedListener to Unity: the two names are fixed at construction, and each
 * onVerified becomes one UnitySendMessage call carrying the package as its text argument.
 */
package com.g0m0.crosspromotionsdk;

import com.unity3d.player.UnityPlayer;

/** Sends the game object gameId, method placementId, the verified server package. */
public class ClientOnVerifiedListenerForUnity implements ClientOnVerifiedListener {
    private final String mGameId;
    private final String mPlacementId;

    public ClientOnVerifiedListenerForUnity(String gameId, String placementId) {
        mGameId = gameId;
        mPlacementId = placementId;
    }

    @Override
    public void onVerified(String serverPkg) {
        UnityPlayer.UnitySendMessage(mGameId, mPlacementId, serverPkg);
    }
}
