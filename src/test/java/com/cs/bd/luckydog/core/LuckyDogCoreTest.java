/*
 * Robolectric tests of the LuckyDogCore singleton, each starting from TestBase's cleared
 * singletons and a fresh Application. Before any setup, the sync queries answer with the not-setup
 * message, there is no did and openDetail starts no activity, while a credits query throws
 * IllegalStateException. A first init keeps the scene styles already saved in SharedPreferences,
 * and a second setup replaces them with the server's.
 */
package com.cs.bd.luckydog.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.cs.bd.luckydog.core.helper.config.AbConfig;
import com.cs.bd.luckydog.core.helper.config.Configs;

import flow.frame.async.Task;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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
            // Unlike the other queries, credits throw before setup, so reaching the next line
            // fails the test.
            core.getCreditsSync();
            throw new AssertionError("credits before setup");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void firstSetupKeepsSavedStylesAndARepeatedSetupFetchesThem() throws Exception {
        // An earlier run received styles that shut scene 1.
        mApp.getSharedPreferences("luckydog_ab", Context.MODE_PRIVATE).edit()
                .putString("properties", "{\"styles\":{\"1\":0}}").commit();
        // One worker for the setup's tasks, so a marker queued after them ends after them.
        Field executor = Task.class.getDeclaredField("sExecutor");
        executor.setAccessible(true);
        ExecutorService single = Executors.newSingleThreadExecutor();
        // Puts a single-thread executor into Task's static field, so the tasks that setup queues
        // run one after another on that thread.
        executor.set(null, single);
        try {
            initCore();
            Future<?> marker = single.submit(() -> { });
            waitFor(marker::isDone);
        } finally {
            // The field is cleared and the thread shut down even if init throws, so Task does not
            // keep this executor for later code.
            executor.set(null, null);
            single.shutdown();
        }
        AbConfig ab = Configs.getInstance(mApp).getAbConfig();
        // The saved value 0 for scene 1 is still in place after every queued setup task has run,
        // so the first setup did not overwrite it.
        assertEquals(0, ab.getProperties().getSlotStyle(1));

        LuckyDogCore.getInstance().setup(newParams());
        // A second setup on the same instance fetches the styles, and the server's value for scene
        // 1 is 1. waitFor polls for it for up to ten seconds.
        waitFor(() -> ab.getProperties().getSlotStyle(1) == 1);
    }
}
