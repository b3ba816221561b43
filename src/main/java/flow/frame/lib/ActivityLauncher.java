package flow.frame.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import flow.frame.util.FlowLog;

/**
 * Starts ActivityProxy pages. Every page runs in the one host activity, {@link ProxyActivity},
 * which reads the page's class name from the intent.
 */
public class ActivityLauncher {

    public static final String TAG = "ActivityLauncher";

    private static volatile ActivityLauncher sInstance;

    private ActivityLauncher() {
    }

    public static ActivityLauncher getInstance() {
        if (sInstance == null) {
            synchronized (ActivityLauncher.class) {
                if (sInstance == null) {
                    sInstance = new ActivityLauncher();
                }
            }
        }
        return sInstance;
    }

    /**
     * An intent for the host activity naming the ActivityProxy class it should run.
     */
    public Intent newIntent(Context context, Class cls) {
        Intent intent = new Intent(context, ProxyActivity.class);
        intent.putExtra(ProxyActivity.EXTRA_PROXY_CLASS, cls.getName());
        return intent;
    }

    public void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Only an Activity can get a result back; from any other context the page is just started.
     */
    public void startActivityForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            FlowLog.d(TAG, "startActivityForResult: no Activity, no result for request ", requestCode);
            startActivity(context, intent);
        }
    }
}
