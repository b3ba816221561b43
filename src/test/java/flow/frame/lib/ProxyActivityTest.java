/*
 * Checks that an ActivityProxy page runs inside ProxyActivity and how the page's resolvers are
 * dispatched. Intent, result and back-key handlers run in ascending weight, and those added
 * without a weight run after the weighted ones. Each handler logs itself to the shared static sLog
 * and returns whether it handled the event, so the log shows both the order and where dispatch
 * stopped. A host whose intent names a missing page class must finish itself.
 */
package flow.frame.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cs.bd.luckydog.core.TestBase;

import flow.frame.activity.ActivityProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class ProxyActivityTest extends TestBase {

    /**
     * Static because the host creates the page instance itself; the test reads this list and
     * clears it before each step.
     */
    static final List<String> sLog = new ArrayList<>();
    /**
     * What the unweighted back listener returns: true consumes the back press.
     */
    static boolean sConsumeBack;

    public static class Page extends ActivityProxy {

        static void start(Context context) {
            startActivity(context, newIntent(context, Page.class));
        }

        static void startForResult(Context context, int requestCode) {
            startActivityForResult(context, newIntent(context, Page.class), requestCode);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            sLog.add("create");
            // ArrayList.add returns true, so `&& false` logs the call and still reports the event
            // as unhandled. Weight 2 is added before weight 1, yet the expected log runs intent1
            // then intent2.
            addIntentResolver(intent -> sLog.add("intent2") && false, 2L);
            addIntentResolver(intent -> sLog.add("intent1") && false, 1L);
            // The unweighted result handler returns true but is expected to run after the weight-3
            // one, which returns false. The same order holds for back0 and backLast.
            addResultResolver((req, res, data) -> sLog.add("resultLast:" + req) && true);
            addResultResolver((req, res, data) -> sLog.add("result3:" + res) && false, 3L);
            addBackKeyListener(() -> sLog.add("backLast") && sConsumeBack);
            addBackKeyListener(() -> sLog.add("back0") && false, 0L);
        }

        @Override
        public void onResume() {
            sLog.add("resume");
        }

        @Override
        public void onFinish() {
            sLog.add("finish");
        }
    }

    @Test
    public void pageFromAppContextRunsInHostAndDispatchesByWeight() {
        sLog.clear();
        sConsumeBack = false;
        Page.start(mApp);

        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals(ProxyActivity.class.getName(), started.getComponent().getClassName());
        // Started from the application context, which has no task of its own, so the intent must
        // carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // setup() runs create, start and resume, so the page logs create then resume.
        ActivityController<ProxyActivity> controller = Robolectric.buildActivity(ProxyActivity.class, started).setup();
        assertEquals(Arrays.asList("create", "resume"), sLog);

        sLog.clear();
        // Both intent resolvers return false, so both run, in weight order.
        controller.newIntent(new Intent("again"));
        assertEquals(Arrays.asList("intent1", "intent2"), sLog);

        Activity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        Page.startForResult(activity, 7);
        sLog.clear();
        // Delivers the result for request code 7 to the host, which passes it to the page's
        // handlers: result3 logs the result code, and the last handler logs the request code.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("result3:" + Activity.RESULT_OK, "resultLast:7"), sLog);

        sLog.clear();
        sConsumeBack = true;
        // The last listener now returns true, so the back press is consumed and the activity keeps
        // running.
        activity.onBackPressed();
        assertEquals(Arrays.asList("back0", "backLast"), sLog);
        assertFalse(activity.isFinishing());

        sLog.clear();
        sConsumeBack = false;
        activity.onBackPressed();
        assertEquals(Arrays.asList("back0", "backLast"), sLog);
        // Unconsumed, so the activity's own back handling ran (under Robolectric it finishes).
        assertTrue(activity.isFinishing());

        // Finishing the host must call the page's onFinish, logged last.
        activity.finish();
        assertEquals("finish", sLog.get(sLog.size() - 1));
    }

    @Test
    public void intentWithoutProxyFinishesHost() {
        // The extra names a class that doesn't exist, so the host has no page to run and finishes
        // itself during setup.
        ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class,
                new Intent().putExtra(ProxyActivity.EXTRA_PROXY_CLASS, "no.such.Page")).setup().get();
        assertTrue(activity.isFinishing());
    }
}
