/*
 * Relays one cross-promotion action through a chain of other apps. NotifyAll collects every other
 * app with an activity for the action and starts the first one, handing it the rest of the list.
 * Each started activity runs its step, then calls next with the list it received and finishes.
 * Only one app in the chain runs at a time. The source package set at the start is forwarded at
 * every hop.
 */
package com.g0m0.crosspromotionsdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries one step of the cross-promotion handshake to another app: it runs the CrossPromotion
 * step for its intent's action, passes the intent on to the next app in KeyAppList, and finishes.
 */
public class ChainedActivity extends Activity {

    /** Starts pkg's activity className for action, with KeySource = own package. */
    public static void Notify(Context context, String action, String pkg, String className) {
        // Notify starts a single target. It carries no KeyAppList, so no chain follows it, and a
        // failed start is only logged.
        start(context, new Intent(action).setClassName(pkg, className)
                .putExtra(CrossPromotion.KeySource, context.getPackageName()));
    }

    /** Starts every other app's activity for action, one after another. */
    public static void NotifyAll(Context context, String action) {
        ArrayList<String> apps = new ArrayList<>();
        // Flags 0 resolves all matching activities. The app's own package is filtered out so it
        // never notifies itself.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(new Intent(action), 0)) {
            ActivityInfo activity = info.activityInfo;
            if (!activity.packageName.equals(context.getPackageName())) {
                // Each entry is flattened to a string so the list can travel as a string ArrayList
                // extra.
                apps.add(new ComponentName(activity.packageName, activity.name).flattenToString());
            }
        }
        Log.d(CrossPromotion.TAG, "NotifyAll: action=" + action + " apps=" + apps);
        next(context, action, context.getPackageName(), apps);
    }

    /** Starts the first app of apps that can be started, carrying the rest in KeyAppList. */
    private static void next(Context context, String action, String source, List<String> apps) {
        // A null or empty list starts nothing. Example: with [A, B, C], if A fails to start then B
        // is tried carrying [C]; once B starts the loop ends, and C is left for B's activity to
        // start.
        for (int i = 0; apps != null && i < apps.size(); i++) {
            ComponentName component = ComponentName.unflattenFromString(apps.get(i));
            // Each try carries only the entries after its own, so no app is started twice within
            // one chain.
            Intent intent = new Intent(action).putExtra(CrossPromotion.KeySource, source)
                    .putStringArrayListExtra(CrossPromotion.KeyAppList,
                            new ArrayList<>(apps.subList(i + 1, apps.size())));
            // An entry that does not unflatten is skipped like a failed start.
            if (component != null && start(context, intent.setComponent(component))) {
                return;
            }
        }
    }

    private static boolean start(Context context, Intent intent) {
        try {
            // NEW_TASK lets a non-activity context start the activity. Any exception counts as a
            // failed start, so next moves on to the following app.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            Log.e(CrossPromotion.TAG, "start failed: " + intent, e);
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent.getAction();
        // Only these three actions run a CrossPromotion step; an intent with any other action is
        // still passed on to the next app.
        if (CrossPromotion.ActionClientOnInstallation.equals(action)) {
            CrossPromotion.clientScheduleToVerify(this, intent);
        } else if (CrossPromotion.ActionServerOnVerify.equals(action)) {
            CrossPromotion.serverOnVerify(this, intent);
        } else if (CrossPromotion.ActionClientOnVerified.equals(action)) {
            String serverPkg = CrossPromotion.clientOnVerified(this, intent);
            ClientOnVerifiedListener listener = CrossPromotion.sClientOnVerifiedListener;
            // The listener is a shared static; if it is unset, or no server package comes back,
            // the verification is not reported.
            if (serverPkg != null && listener != null) {
                listener.onVerified(serverPkg);
            }
        }
        // The source is forwarded unchanged. A missing KeyAppList extra gives null, which ends the
        // chain here.
        next(this, action, intent.getStringExtra(CrossPromotion.KeySource),
                intent.getStringArrayListExtra(CrossPromotion.KeyAppList));
        finish();
    }
}
