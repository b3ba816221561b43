package flow.frame.ad.opt;

import android.app.Activity;
import android.app.Application;

import flow.frame.lib.IAdHelper;
import flow.frame.util.ActivityListenerImpl;
import flow.frame.util.FlowLog;

/**
 * Passes the callbacks of a network SDK to the listener of the load it was last attached to.
 */
public class OutAdLinker {
    protected final String mTag;
    private Object mAdObj;
    private IAdHelper.IOutLoaderListener mListener;
    /** Shown and no close since. */
    private boolean mShowing;

    public OutAdLinker(String tag) {
        mTag = tag;
    }

    public void attach(Object adObj, IAdHelper.IOutLoaderListener listener) {
        mAdObj = adObj;
        mListener = listener;
        mShowing = false;
    }

    public void invokeOutLoadSuccess(boolean cached) {
        FlowLog.d(mTag, "invokeOutLoadSuccess: cached=", cached);
        if (mListener != null) {
            mListener.onFinish(mAdObj);
        }
    }

    public void invokeOutLoadFailed(int code) {
        FlowLog.d(mTag, "invokeOutLoadFailed: ", code);
        if (mListener != null) {
            mListener.onException(code);
        }
    }

    public void invokeOutLoaderOnAdShowed() {
        mShowing = true;
        if (mListener != null) {
            mListener.onAdShowed(mAdObj);
        }
    }

    public void invokeOutLoaderOnAdClosed() {
        mShowing = false;
        if (mListener != null) {
            mListener.onAdClosed(mAdObj);
        }
    }

    public void invokeOutLoaderOnAdClicked() {
        if (mListener != null) {
            mListener.onAdClicked(mAdObj);
        }
    }

    public void invokeOutLoaderOnAdVideoPlayFinish() {
        if (mListener != null) {
            mListener.onAdVideoPlayFinish(mAdObj);
        }
    }

    /**
     * Some SDKs send no close when their ad activity goes away: when an activity of that class is
     * destroyed while the ad shows, the close is sent here.
     */
    public void fixCloseCallback(final String tag, Application app, final Class<? extends Activity> activityClass) {
        app.registerActivityLifecycleCallbacks(new ActivityListenerImpl() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (mShowing && activityClass.isInstance(activity)) {
                    FlowLog.d(tag, "fixCloseCallback: ", activityClass.getSimpleName(), " destroyed without close, closing");
                    invokeOutLoaderOnAdClosed();
                }
            }
        });
    }
}
