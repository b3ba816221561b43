package flow.frame.ad.opt;

import android.app.Activity;
import android.content.Context;

import flow.frame.ad.AdType;
import flow.frame.ad.requester.AdRequester;
import flow.frame.lib.IAdHelper;
import flow.frame.util.FlowLog;

/**
 * Handles the ads of one network for a requester: registers their loaders (prepare), tells its ad
 * objects apart (canHandle) and shows them. An opt whose network classes don't resolve is skipped.
 */
public abstract class AbsAdOpt {
    protected final String mTag;
    private final AdType[] mAdTypes;
    private Boolean mResolved;

    public AbsAdOpt(String tag, AdType... types) {
        mTag = tag;
        mAdTypes = types;
    }

    public AdType[] getAdTypes() {
        return mAdTypes;
    }

    public abstract boolean canHandle(Object adObj);

    /**
     * The network classes this opt needs; an error while resolving them (NoClassDefFoundError when
     * the SDK is absent) skips the opt.
     */
    protected Class[] resolveClasses() {
        return new Class[0];
    }

    /** Names an SDK class that is not compiled against; absent, it fails like a missing class. */
    protected static Class forName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(className);
        }
    }

    public final boolean isResolved() {
        if (mResolved == null) {
            try {
                resolveClasses();
                mResolved = true;
            } catch (Throwable t) {
                FlowLog.d(mTag, "isResolved: network classes are missing, skipped: ", t.toString());
                mResolved = false;
            }
        }
        return mResolved;
    }

    public void onAttach(AdRequester requester) throws Throwable {
        FlowLog.d(mTag, "onAttach: ", requester.mTag);
    }

    public void prepare(AdRequester requester, IAdHelper.IAdLoader loader) {
    }

    public void show(AdRequester requester, Activity activity, Context container, Object adObj) {
    }

    public boolean canUse(AdRequester requester, Object adObj) {
        return true;
    }

    public void destroy(AdRequester requester, Object adObj) {
        FlowLog.d(mTag, "destroy: ", adObj);
    }

    @Override
    public String toString() {
        return mTag;
    }

    /**
     * Registers the loader for every type of this opt.
     */
    protected void setupOutLoader(IAdHelper.IAdLoader loader, SimpleCacheAdOutLoader outLoader) {
        for (AdType type : getAdTypes()) {
            loader.addFilterType(type);
            loader.addOutAdLoader(type, outLoader);
        }
    }
}
