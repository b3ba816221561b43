package com.cs.bd.luckydog.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cs.bd.luckydog.example.ServiceHost;
import com.gg0.companysdk.luckydogsdk.GG0LuckyDogSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * Shared fixture: one stand-in server for the run, a fresh process state (singletons) and a fresh
 * Application for every test, so each test is a new user (a new did) on the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {

    /** Process-wide singletons of the SDK, cleared before each test as a new process would. */
    private static final String[] SINGLETONS = {
            "com.cs.bd.luckydog.core.LuckyDogCore", "com.cs.bd.luckydog.core.LuckyDogSdk",
            "com.cs.bd.luckydog.core.ad.mopub.MopubHelper", "com.cs.bd.luckydog.core.ad.AdPool",
            "com.cs.bd.luckydog.core.helper.config.Configs", "com.cs.bd.luckydog.core.helper.SlotHelper",
            "com.cs.bd.luckydog.core.helper.event.CustomEventHelper", "flow.frame.Frame",
            "flow.frame.lib.AdHelper", "com.cs.bd.luckydog.core.helper.ActivityLifeReceiver",
            "flow.frame.lib.StatisticHelper", "flow.frame.lib.ActivityLauncher",
            "com.g0m0.crosspromotionsdk.WebRequester", "com.gg0.companysdk.luckydogsdk.GG0LuckyDogSDK"};

    protected static StandInServer sServer;
    protected Application mApp;
    /** Android's part for LuckyDogSdk, for tests that go through the service (initGame). */
    protected ServiceHost mHost;
    private int mSeenMessages;

    @Before
    public void setUpBase() throws Exception {
        if (sServer == null) {
            sServer = StandInServer.start();
        }
        resetSingletons();
        GG0LuckyDogSDK.setUIComponentStatus(true, true, true);
        mApp = RuntimeEnvironment.getApplication();
    }

    public static void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> clazz = Class.forName(name);
            for (Field field : clazz.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    protected Params newParams() {
        return new Params().setCid("1").setChannel(200).setDataChannel("7").set105StatisticsProductId(1234)
                .setUserFrom(1).setApiKey("key").setApiSecret("secret").setHelpInit(true).setLogEnable(true)
                .setApiKeyForUpload("upKey").setApiSecretForUpload("upSecret");
    }

    protected void initCore() {
        initCore(newParams());
    }

    protected void initCore(Params params) {
        LuckyDogCore.getInstance().init(mApp, mApp, params);
    }

    /** Starts the service's host and inits the SDK as a game does, until it is ready. */
    protected void initGame(boolean testServer) {
        mHost = new ServiceHost(mApp);
        GG0LuckyDogSDK.init(mApp, "1", "7", 1234, 1, "key", "secret", true, testServer, "upKey", "upSecret");
        awaitHosted(GG0LuckyDogSDK::isSDKReady);
    }

    /** Like waitFor, handing what LuckyDogSdk starts to the service as well. */
    protected void awaitHosted(BooleanSupplier condition) {
        waitFor(() -> {
            mHost.pump();
            return condition.getAsBoolean();
        });
    }

    /** The next message the game received (UnityPlayer's log lines). */
    protected String nextUnityMessage() {
        awaitHosted(() -> ShadowLog.getLogsForTag("Unity").size() > mSeenMessages);
        return ShadowLog.getLogsForTag("Unity").get(mSeenMessages++).msg;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
