/*
 * Robolectric test of slot scenes from end to end. The core is initialised against the test
 * server, and its slot possibility gates are polled as the styles, the network data and the cached
 * ads arrive. The game-side SDK then plays scenes through the service host. A
 * SlotBroadcastReceiver subclass collects the rewards in mRewards. Each play opens the slot page,
 * clicks play and waits for a new reward, until the daily limit makes showSlot refuse.
 */
package com.cs.bd.luckydog.core.activity.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cs.bd.luckydog.core.LuckyDogCore;
import com.cs.bd.luckydog.core.R;
import com.cs.bd.luckydog.core.TestBase;
import com.cs.bd.luckydog.core.helper.config.Configs;
import com.cs.bd.luckydog.core.http.bean.WinAward;
import com.cs.bd.luckydog.core.util.SlotBroadcastReceiver;
import com.gg0.companysdk.luckydogsdk.GG0LuckyDogSDK;

import flow.frame.lib.ProxyActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SlotTest extends TestBase {

    /**
     * Holds rewards as scene:content strings in arrival order, and the test compares them by
     * index.
     */
    private final List<String> mRewards = new ArrayList<>();

    @Test
    public void gatesOpenInTurnAndPlaysPayUntilTheDailyLimit() throws Exception {
        // Test-server ads (Applovin) load only once an activity resumes: none is cached until the slot page opens.
        initCore(newParams().setTestServer(true));
        LuckyDogCore core = LuckyDogCore.getInstance();
        // The styles arrive on a worker; the slot raffle waits for the main thread.
        long end = System.currentTimeMillis() + 10000;
        // Sleeping without idling the main looper keeps the slot request pending, so the check
        // below sees the not-yet-successful message.
        while (!Configs.getInstance(mApp).getAbConfig().isReceived()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        assertEquals("Slot net request is not successfully for now", core.getSlotPossibilitySync(1).getMsg());
        // waitFor now runs the main looper, which lets the slot request finish.
        waitFor(() -> core.getSlotPossibilitySync(1).isAvailable());
        assertEquals("Slot style require ad but there is no one cached", core.getSlotPossibilitySync(2).getMsg());
        // A scene the styles leave out stays shut, as every scene is before they arrive.
        assertEquals("Ab not received or has forbidden this entrance", core.getSlotPossibilitySync(9).getMsg());

        new SlotBroadcastReceiver() {
            @Override
            protected void onRewarded(WinAward award, Integer scene) {
                // Calls super first, so the receiver's own handling still runs before the reward
                // is recorded.
                super.onRewarded(award, scene);
                mRewards.add(scene + ":" + award.getContent());
            }
        }.register(mApp);
        initGame(true);

        play(1);
        assertEquals("1:50", mRewards.get(0));
        // Scene 1's 50 points raise the starting 1000 to 1050. Scene 2's 100 later bring the
        // balance to 1150.
        assertEquals(1050, core.getCreditsSync().getPoint());

        // The slot page has resumed, so the ads have loaded; this play watches one first.
        awaitHosted(() -> core.getSlotPossibilitySync(2).isAvailable());
        play(2);
        assertEquals("2:100", mRewards.get(1));
        assertEquals(1150, core.getCreditsSync().getPoint());

        awaitHosted(() -> core.getSlotPossibilitySync(1).isAvailable());
        play(1);
        // The third play pays 0.10 rather than whole points, and the balance is not checked after
        // it.
        assertEquals("1:0.10", mRewards.get(2));
        waitFor(() -> "Reached the limitation of slot today".equals(core.getSlotPossibilitySync(1).getMsg()));
        assertEquals(false, GG0LuckyDogSDK.showSlot(1));
    }

    private void play(int scene) {
        assertTrue(GG0LuckyDogSDK.showSlot(scene));
        mHost.pump();
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ProxyActivity page = Robolectric.buildActivity(ProxyActivity.class, intent).setup().get();
        // The reward count is taken before the click, so the wait below ends only on a reward from
        // this play.
        int rewards = mRewards.size();
        page.findViewById(R.id.lucky_dog_slot_play).performClick();
        // The reward flag is awaited while the host is pumped, and then the main looper runs until
        // the broadcast reaches the receiver.
        awaitHosted(GG0LuckyDogSDK::didUserGetReward);
        waitFor(() -> mRewards.size() > rewards);
    }
}
