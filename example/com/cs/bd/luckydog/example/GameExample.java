package com.cs.bd.luckydog.example;

import android.app.Activity;
import android.app.Application;

import com.cs.bd.luckydog.core.LuckyDogCore;
import com.gg0.companysdk.luckydogsdk.GG0LuckyDogSDK;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * The example: plays the hosts' part (the servers, Android, the Unity player) and calls
 * GG0LuckyDogSDK as a game does, printing every message the game receives.
 * Run: mvn -B test -Dtest=GameExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Created in playAsAGame before the first await, because await pumps it on every round.
     */
    private ServiceHost mHost;
    /**
     * Count of Unity log items already printed; awaitMessage waits for the list to grow past it,
     * so each message is printed once and in order.
     */
    private int mSeen;

    @Test
    public void playAsAGame() throws Exception {
        StandInServer server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // Built before init so that a bind or start from the SDK finds the service and its binder.
        mHost = new ServiceHost(app);

        GG0LuckyDogSDK.init("1", "7", 1234, 1, "key", "secret", false, false, "upKey", "upSecret");
        await(GG0LuckyDogSDK::isSDKReady);
        print("isSDKReady = " + GG0LuckyDogSDK.isSDKReady());

        GG0LuckyDogSDK.UpdateUserInfo("Game", "OnUserInfo");
        awaitMessage();
        print("cash = " + GG0LuckyDogSDK.GetCash() + ", coins = " + GG0LuckyDogSDK.GetCoin()
                + ", currency = " + GG0LuckyDogSDK.GetCurrencyFlag() + ", country = " + GG0LuckyDogSDK.getCountry());

        GG0LuckyDogSDK.updateCurrencyInfo("Game", "OnCurrency");
        awaitMessage();
        print("rate = " + GG0LuckyDogSDK.getDollarCurrencyRate() + ", scale = " + GG0LuckyDogSDK.getScale()
                + ", local currency = " + GG0LuckyDogSDK.getLocalCurrency());

        GG0LuckyDogSDK.updateGoodsInfo("Game", "OnGoods");
        awaitMessage();
        print("goods = " + GG0LuckyDogSDK.getGoodsInfo());

        GG0LuckyDogSDK.Redeem("Game", "OnRedeem", 1, 1, "player@example.com", 1, "Player");
        awaitMessage();
        // Same call with a different third argument; each Redeem waits for its own message before
        // the next one starts.
        GG0LuckyDogSDK.Redeem("Game", "OnRedeem", 3, 1, "player@example.com", 1, "Player");
        awaitMessage();

        GG0LuckyDogSDK.updateGoodsRecovery("Game", "OnRecovery");
        awaitMessage();
        print("recovery time = " + GG0LuckyDogSDK.getGoodsRecovery());

        GG0LuckyDogSDK.consume("order-1", "0.99", 1, "gem-pack", 1, "Game", "OnConsume");
        awaitMessage();
        print("did = " + GG0LuckyDogSDK.getDid());

        // The system restarts the service's process: a fresh core, then a null intent.
        java.lang.reflect.Field instance = LuckyDogCore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // For a static field the target object is ignored, so the first null only satisfies the
        // signature.
        instance.set(null, null);
        // Called directly, not through pump, so the null intent reaches onStartCommand without any
        // recorded start.
        mHost.restartWithNullIntent();
        print("after a restart with a null intent, core set up = " + LuckyDogCore.getInstance().isSetup());
        server.stop();
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        // Deadline of 20000 ms; if the condition never holds, the loop throws AssertionError after
        // about 20 s of 10 ms sleeps plus pump time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer");
            }
            // pump delivers the started intents and runs the main looper, so results posted to the
            // main thread can change the condition.
            mHost.pump();
            Thread.sleep(10);
        }
    }

    /** Waits for the next message to the game and prints it. */
    private void awaitMessage() throws InterruptedException {
        // The log is read again on every round, so a message logged during pump is seen on the
        // next check.
        await(() -> messages().size() > mSeen);
        // Post-increment: with mSeen at 2, item 2 is printed and mSeen becomes 3.
        print("game received: " + messages().get(mSeen++).msg);
    }

    private static List<ShadowLog.LogItem> messages() {
        return ShadowLog.getLogsForTag("Unity");
    }

    private static void print(String line) {
        System.out.println("[example] " + line);
    }
}
