/*
 * Tests the cross-promotion handshake and notices between apps inside one test app. The app itself
 * is the client, while AsServerContext and AsServerActivity act as SERVER by reporting that
 * package name and prefixing their SharedPreferences names with it. Each step starts an activity.
 * The test takes the started intent from the shadow queue through next(), checks its target, and
 * builds the matching activity by hand so that the next step runs. What reaches the game is read
 * back from log entries under the tag "Unity".
 */
package com.g0m0.crosspromotionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.cs.bd.luckydog.core.TestBase;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * This app plays the client; the server app SERVER is played by a context and an activity that
 * answer SERVER as their package and keep their own SharedPreferences.
 */
public class CrossPromotionTest extends TestBase {
    /**
     * Used both as the package that the server-side objects report and as the prefix of their
     * preferences file names.
     */
    private static final String SERVER = "com.example.server";

    @Test
    public void clientLoadInfosSendsTheGameTheInfosLessInstalledApps() throws Exception {
        // Registers racer as a launchable app. The expected reply holds only puzzle and farm, so
        // an installed app must not appear among the infos sent to the game.
        install("com.example.racer", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        CrossPromotion.clientLoadInfos(mApp, true, "com.example.promoter", "Game", "OnInfos");
        waitFor(() -> !unity().isEmpty());
        String message = unity().get(0);
        // The message has the form Game.OnInfos(<json>). The payload is compared as parsed JSON,
        // so spacing and key order inside each object don't matter, but the order of the array
        // entries does.
        assertTrue(message, message.startsWith("Game.OnInfos(") && message.endsWith(")"));
        assertEquals(JsonParser.parseString("[" + info("puzzle", "Puzzle Quest") + "," + info("farm", "Happy Farm") + "]"),
                JsonParser.parseString(message.substring("Game.OnInfos(".length(), message.length() - 1)));
    }

    @Test
    public void handshakeVerifiesOnceAndTellsTheGame() {
        // The client registers SERVER as a promotion app and names the game callback. The first
        // server check must return true and start ChainedActivity in the client package. The
        // client's verify then starts ServerOnVerifyActivity in SERVER. That activity is built as
        // AsServerActivity so it answers as the server, and it in turn starts
        // ClientOnVerifiedActivity, which tells the game.
        Context server = new AsServerContext(mApp);
        String client = mApp.getPackageName();
        CrossPromotion.clientAddPromotionApp(mApp, SERVER);
        CrossPromotion.clientSetOnVerifiedListener("Game", "OnVerified");
        assertTrue(CrossPromotion.serverCheckVerified(server));
        Robolectric.buildActivity(ChainedActivity.class, next(client, ChainedActivity.class)).create();
        assertTrue(CrossPromotion.clientDoVerify(mApp));
        Robolectric.buildActivity(AsServerActivity.class, next(SERVER, ServerOnVerifyActivity.class)).create();
        Robolectric.buildActivity(ClientOnVerifiedActivity.class, next(client, ClientOnVerifiedActivity.class)).create();
        // Exactly one message is expected: the game hears once which app verified it.
        assertEquals("[Game.OnVerified(" + SERVER + ")]", unity().toString());
        // After the handshake has completed, the same check on the server side now returns false.
        assertFalse(CrossPromotion.serverCheckVerified(server));
    }

    @Test
    public void notifyAllReachesEveryOtherAppInTurn() throws Exception {
        // Gives a second app an activity that answers the installation action, so the notice has
        // another target besides this app.
        install("com.example.other", CrossPromotion.ActionClientOnInstallation, Intent.CATEGORY_DEFAULT);
        CrossPromotion.serverCheckVerified(new AsServerContext(mApp));
        Set<String> reached = new HashSet<>();
        Intent intent;
        // Drains the started-activity queue. Building each ChainedActivity may start the next one,
        // so the loop continues until the chain stops starting activities. Every intent must name
        // SERVER as its source.
        while ((intent = shadowOf(mApp).getNextStartedActivity()) != null) {
            assertEquals(SERVER, intent.getStringExtra(CrossPromotion.KeySource));
            reached.add(intent.getComponent().getPackageName());
            Robolectric.buildActivity(ChainedActivity.class, intent).create();
        }
        // Every other app must be reached and no other package; the server's own package is not in
        // the set.
        assertEquals(Set.of(mApp.getPackageName(), "com.example.other"), reached);
    }

    /**
     * The JSON of one app info as the game must receive it, with package, name, icon and url built
     * from the short name.
     */
    private static String info(String app, String name) {
        return "{\"pkg\":\"com.example." + app + "\",\"name\":\"" + name + "\",\"icon\":\"https://example.com/icon/"
                + app + ".png\",\"url\":\"https://example.com/app/" + app + "\"}";
    }

    /**
     * Adds an activity pkg.Main with a filter for the given action and category to the shadow
     * package manager, so that intent queries for that action find the package.
     */
    private void install(String pkg, String action, String category) throws Exception {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /**
     * Pops the next started activity and checks its package and class. If none was started, the
     * intent is null and the call on it throws.
     */
    private Intent next(String pkg, Class<?> activity) {
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(new ComponentName(pkg, activity.getName()), intent.getComponent());
        return intent;
    }

    /**
     * Rebuilds the list on each call from every log entry under the tag "Unity", in the order they
     * were logged.
     */
    private static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Prefixing the name gives the server its own preferences file, separate from the client's
     * file of the same name within the same app.
     */
    private static SharedPreferences serverPrefs(Context base, String name, int mode) {
        return base.getSharedPreferences(SERVER + "_" + name, mode);
    }

    private static class AsServerContext extends ContextWrapper {
        AsServerContext(Context base) {
            super(base);
        }

        @Override
        public String getPackageName() {
            return SERVER;
        }

        @Override
        public SharedPreferences getSharedPreferences(String name, int mode) {
            return serverPrefs(getBaseContext(), name, mode);
        }
    }

    /**
     * Public and static so that Robolectric can create it from an intent. It keeps
     * ServerOnVerifyActivity's behaviour but reports SERVER and reads SERVER's preferences.
     */
    public static class AsServerActivity extends ServerOnVerifyActivity {
        @Override
        public String getPackageName() {
            return SERVER;
        }

        @Override
        public SharedPreferences getSharedPreferences(String name, int mode) {
            return serverPrefs(getBaseContext(), name, mode);
        }
    }
}
