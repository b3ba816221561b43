/*
 * Drives the static, game-facing GG0LuckyDogSDK calls through the hosted service into
 * LuckyDogCore. Results come back to the game as Unity messages carrying 1 for success and 0 for
 * failure. The test then drops the singletons and restarts the service with a null intent,
 * checking that the core sets itself up again from saved parameters.
 */
package com.gg0.companysdk.luckydogsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cs.bd.luckydog.core.LuckyDogCore;
import com.cs.bd.luckydog.core.TestBase;

import org.junit.Test;

public class GG0LuckyDogSDKTest extends TestBase {

    @Test
    public void gameCallsReachTheCoreThroughTheService() throws Exception {
        initGame(false);

        GG0LuckyDogSDK.UpdateUserInfo("Game", "OnUser");
        assertEquals("Game.OnUser(1)", nextUnityMessage());
        assertEquals(1000, GG0LuckyDogSDK.GetCoin());
        assertEquals("5.00", GG0LuckyDogSDK.GetCash());

        // 5000 points for the $50 card: the server refuses, the game hears "0"
        GG0LuckyDogSDK.Redeem("Game", "OnRedeem", 3, 1, "a@b.c", 1, "Player");
        assertEquals("Game.OnRedeem(0)", nextUnityMessage());
        // The same call with the first argument 1 succeeds; the earlier refused redeem spent
        // nothing that this one needs.
        GG0LuckyDogSDK.Redeem("Game", "OnRedeem", 1, 1, "a@b.c", 1, "Player");
        assertEquals("Game.OnRedeem(1)", nextUnityMessage());
        GG0LuckyDogSDK.consume("order-7", "0.99", 1, "gems", 1, "Game", "OnConsume");
        assertEquals("Game.OnConsume(1)", nextUnityMessage());

        String did = GG0LuckyDogSDK.getDid();
        assertNotNull(did);
        // The SDK's did must be the core's own did.
        assertEquals(LuckyDogCore.getInstance().getDid(), did);

        // The service's process starts again and the system hands it a null intent.
        resetSingletons();
        // The intent carries no parameters, so the CID "1" can only come from the saved ones.
        mHost.restartWithNullIntent();
        assertTrue(LuckyDogCore.getInstance().isSetup());
        assertEquals("1", LuckyDogCore.getInstance().getParams().getCID());
    }
}
