/*
 * Static helpers that find the Android component behind a Context or a View. getHostContext
 * accepts a Context that is itself an Application, Activity or Service, or unwraps ContextWrapper
 * base contexts up to two levels to find one; getApplication builds on that. getActivity(View)
 * climbs the view's parent chain until some view's context is an Activity, and the getIntent
 * methods return that activity's Intent or null. hideTaskDescription gives the activity's recents
 * entry an empty label and a blank icon.
 */
package flow.frame.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewParent;

public class ContextUtil {

    public static final String TAG = "ContextUtil";

    @Nullable
    public static Application getApplication(Context context) {
        Context hostContext = getHostContext(context);
        // Null when no host was found or the host's application context is not an Application.
        Context applicationContext = hostContext != null ? hostContext.getApplicationContext() : null;
        return applicationContext instanceof Application ? (Application) applicationContext : null;
    }

    /**
     * 过滤调用对象及其BaseContext，以获取其中HostContext
     *
     * @return Application/Activity/Service or null
     */
    @Nullable
    public static Context getHostContext(Context context) {
        Context hostContext = null;
        try {
            if (context instanceof Application || context instanceof Activity || context instanceof Service) {
                hostContext = context;
            }
        } catch (Throwable t) {
            FlowLog.d(TAG, "getHostContext-> 获取HostContext时发生异常", t);
        }
        // Unwraps at most two levels: wrapper(wrapper(activity)) finds the activity, but with a
        // third wrapper layer the method returns null.
        if (hostContext == null && context instanceof ContextWrapper) {
            Context pre1 = ((ContextWrapper) context).getBaseContext();
            if (pre1 instanceof Application || pre1 instanceof Activity || pre1 instanceof Service) {
                hostContext = pre1;
            }
            if (hostContext == null && pre1 instanceof ContextWrapper) {
                Context pre2 = ((ContextWrapper) pre1).getBaseContext();
                if (pre2 instanceof Application || pre2 instanceof Activity || pre2 instanceof Service) {
                    hostContext = pre2;
                }
            }
        }
        return hostContext;
    }

    public static Activity getActivity(Context context) {
        // Checks only the object passed in; a ContextWrapper around an Activity gives null here,
        // unlike getHostContext.
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return null;
        }
    }

    @Nullable
    public static Activity getActivity(View view) {
        Activity activity = null;
        // Ends at the first view whose own context is an Activity, or at the root, and returns
        // null if no level matched.
        while (true) {
            if (view == null) {
                break;
            }
            activity = getActivity(view.getContext());
            if (activity != null) {
                break;
            }
            ViewParent parent = view.getParent();
            // The root view's parent is not a View (e.g. ViewRootImpl)
            view = parent instanceof View ? (View) parent : null;
        }
        return activity;
    }

    @Nullable
    public static Intent getIntent(Context context) {
        Activity activity = getActivity(context);
        return activity != null ? activity.getIntent() : null;
    }

    @Nullable
    public static Intent getIntent(View view) {
        Activity activity = getActivity(view);
        return activity != null ? activity.getIntent() : null;
    }

    public static void hideTaskDescription(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A newly created ARGB_8888 bitmap is fully transparent, so together with the empty
            // label nothing shows in recents; below API 21 the method does nothing.
            Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
            ActivityManager.TaskDescription description = new ActivityManager.TaskDescription("", bitmap);
            activity.setTaskDescription(description);
        }
    }
}
