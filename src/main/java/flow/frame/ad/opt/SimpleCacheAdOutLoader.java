package flow.frame.ad.opt;

import android.content.Context;

import flow.frame.lib.IAdHelper;

/**
 * Loads the ad of one source through its network's SDK and reports to the listener. A loader that
 * finds the ad already cached in the SDK says so with setAlreadyCached(true).
 */
public abstract class SimpleCacheAdOutLoader {
    private boolean mAlreadyCached;

    public abstract void loadOutAd(Context context, IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource source);

    public void setAlreadyCached(boolean alreadyCached) {
        mAlreadyCached = alreadyCached;
    }

    public boolean isAlreadyCached() {
        return mAlreadyCached;
    }
}
