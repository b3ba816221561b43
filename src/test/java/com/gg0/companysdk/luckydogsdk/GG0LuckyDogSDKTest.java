package com.gg0.companysdk.luckydogsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cs.bd.luckydog.core.LuckyDogCore;
import com.cs.bd.luckydog.core.TestBase;
import com.cs.bd.luckydog.example.ServiceHost;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GG0LuckyDogSDKTest extends TestBase {

    private ServiceHost mHost;

    @Test
    public void gameCallsReachTheCoreThroughTheService() throws Exception {
        mHost = new ServiceHost(mApp);
        GG0LuckyDogSDK.init(mApp, "1", "7", 1234, 1, "key", "secret", true, false, "upKey", "upSecret");
        await(GG0LuckyDogSDK::isSDKReady);

        GG0LuckyDogSDK.UpdateUserInfo("Game", "OnUser");
        assertEquals("Game.OnUser(1)", nextMessage());
        assertEquals(1000, GG0LuckyDogSDK.GetCoin());
        assertEquals("5.00", GG0LuckyDogSDK.GetCash());

        // 5000 points for the $50 card: the server refuses, the game hears "0"
        GG0LuckyDogSDK.Redeem("Game", "OnRedeem", 3, 1, "a@b.c", 1, "Player");
        assertEquals("Game.OnRedeem(0)", nextMessage());
        GG0LuckyDogSDK.Redeem("Game", "OnRedeem", 1, 1, "a@b.c", 1, "Player");
        assertEquals("Game.OnRedeem(1)", nextMessage());
        GG0LuckyDogSDK.consume("order-7", "0.99", 1, "gems", 1, "Game", "OnConsume");
        assertEquals("Game.OnConsume(1)", nextMessage());

        String did = GG0LuckyDogSDK.getDid();
        assertNotNull(did);
        assertEquals(LuckyDogCore.getInstance().getDid(), did);

        // The service's process starts again and the system hands it a null intent.
        resetSingletons();
        mHost.restartWithNullIntent();
        assertTrue(LuckyDogCore.getInstance().isSetup());
        assertEquals("1", LuckyDogCore.getInstance().getParams().getCID());
    }

    private int mSeen;

    private String nextMessage() {
        waitFor(() -> {
            mHost.pump();
            return messages().size() > mSeen;
        });
        return messages().get(mSeen++).msg;
    }

    private void await(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            mHost.pump();
            return condition.getAsBoolean();
        });
    }

    private static List<ShadowLog.LogItem> messages() {
        return ShadowLog.getLogsForTag("Unity");
    }
}
