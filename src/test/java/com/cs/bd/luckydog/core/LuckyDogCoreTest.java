package com.cs.bd.luckydog.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class LuckyDogCoreTest extends TestBase {

    @Test
    public void beforeSetupEverythingAnswersNotSetup() throws Exception {
        LuckyDogCore core = LuckyDogCore.getInstance();
        SlotPossibility possibility = core.getSlotPossibilitySync(1);
        assertFalse(possibility.isAvailable());
        assertEquals("LuckyDogSdk has not been setup", possibility.getMsg());
        assertEquals("LuckyDogSdk has not been setup", core.launchEventSync(101).getMsg());
        assertNull(core.getDid());
        core.openDetail();
        assertNull(shadowOf(mApp).getNextStartedActivity());
        try {
            core.getCreditsSync();
            throw new AssertionError("credits before setup");
        } catch (IllegalStateException expected) {
        }
    }
}
