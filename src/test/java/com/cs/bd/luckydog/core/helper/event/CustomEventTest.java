/*
 * Robolectric test of custom events. A query of event 101 shows 20 points without moving the
 * balance, and launching it from the game pays them and reports them in a Unity message. Event 102
 * with local settlement is counted only after a forced user-info refresh. A second launch of 102
 * and an unknown event answer without changing the balance.
 */
package com.cs.bd.luckydog.core.helper.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cs.bd.luckydog.core.LuckyDogCore;
import com.cs.bd.luckydog.core.TestBase;
import com.cs.bd.luckydog.core.http.api.UserInfoActionV2;
import com.gg0.companysdk.luckydogsdk.GG0LuckyDogSDK;

import org.junit.Test;

public class CustomEventTest extends TestBase {

    @Test
    public void queryLaunchAndLocalSettlementMoveTheBalanceAsTheyShould() throws Exception {
        initCore();
        LuckyDogCore core = LuckyDogCore.getInstance();
        // Event 101 draws 20 points first; a query shows it and leaves it unclaimed.
        CustomEventResult query = core.queryEventSync(101);
        assertTrue(query.isSuccessful());
        assertEquals("20", query.getResp().getFirstAward().getContent());
        assertEquals(1000, core.getCreditsSync().getPoint());

        initGame(false);
        GG0LuckyDogSDK.launchEvent(101, "Game", "OnEvent");
        assertEquals("Game.OnEvent(1,1,20)", nextUnityMessage());
        assertEquals(1020, core.getCreditsSync().getPoint());

        // Event 102 (200 points, once a day): settled only by the next forced user info.
        CustomEventResult local = core.launchWithLocalSettlementSync(102);
        assertTrue(local.isSuccessful());
        // proceed returns the balance from before the local settlement, 1020. The next credits
        // query shows 1020 + 200 = 1220.
        assertEquals(1020, new UserInfoActionV2().proceed().getPoint());
        assertEquals(1220, core.getCreditsSync().getPoint());

        GG0LuckyDogSDK.launchEvent(102, "Game", "OnEvent");
        // The once-a-day event was already settled, so the game's message starts with 0 instead of
        // a payout.
        assertEquals("Game.OnEvent(0,1002)", nextUnityMessage());
        GG0LuckyDogSDK.launchEvent(999, "Game", "OnEvent");
        assertEquals("Game.OnEvent(0,1001)", nextUnityMessage());
        // Neither the refused repeat nor the unknown event 999 moved the balance from 1220.
        assertEquals(1220, core.getCreditsSync().getPoint());
    }
}
