/*
 * Keeps one ad slot for a module. load asks AdHelper for the module's sources, and onLoaded stores
 * the ad with the first attached opt that can handle it. show then hands the ad to that opt, and
 * onAdClosed destroys it and frees the slot. The slot moves from loading to loaded to showing and
 * back to empty, and load and show do nothing outside their state. Listeners hear of each show's
 * events through the AdHelper.Callback methods.
 */
package flow.frame.ad.requester;

import android.app.Activity;
import android.content.Context;

import flow.frame.ad.opt.AbsAdOpt;
import flow.frame.lib.AdHelper;
import flow.frame.lib.IAdHelper;
import flow.frame.util.FlowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads and shows one ad of a module through the opts whose networks are present; main thread only.
 * The first load attaches the opts (onAttach, prepare); an opt failing there is left out.
 */
public class AdRequester implements AdHelper.Callback {
    public final String mTag;
    private final Context mContext;
    private final int mModuleId;
    private final AbsAdOpt[] mOpts;
    /**
     * Opts that passed onAttach and prepare, in the order given; onLoaded asks only these.
     */
    private final List<AbsAdOpt> mAttached = new ArrayList<>();
    /**
     * Copy-on-write, so a listener may add or remove listeners while it is being called.
     */
    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Made on the first load and kept, so the opts are attached and prepared once for the
     * requester's life.
     */
    private AdHelper.Loader mLoader;
    private LoadedAd mLoadedAd;
    private boolean mLoading;
    private boolean mShowing;
    private boolean mVideoFinished;

    public AdRequester(String tag, Context context, int moduleId, AbsAdOpt... opts) {
        mTag = tag;
        mContext = context;
        mModuleId = moduleId;
        mOpts = opts;
    }

    public Context getContext() {
        return mContext;
    }

    public LoadedAd getLoadedAd() {
        return mLoadedAd;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean isShowing() {
        return mShowing;
    }

    /** A loaded ad waits to be shown. */
    public boolean isLoaded() {
        return mLoadedAd != null && !mShowing;
    }

    public void add(Listener listener) {
        mListeners.add(listener);
    }

    public void remove(Listener listener) {
        mListeners.remove(listener);
    }

    /** Starts a load unless one runs, an ad waits or one shows. */
    public void load() {
        if (mLoading || mShowing || isLoaded()) {
            return;
        }
        if (mLoader == null) {
            mLoader = new AdHelper.Loader();
            for (AbsAdOpt opt : mOpts) {
                if (!opt.isResolved()) {
                    continue;
                }
                // An opt whose onAttach ran but whose prepare threw is still left out of
                // mAttached.
                try {
                    opt.onAttach(this);
                    opt.prepare(this, mLoader);
                    mAttached.add(opt);
                } catch (Throwable t) {
                    FlowLog.e(mTag, "load: left out ", opt, ": ", t);
                }
            }
        }
        mLoading = true;
        // In RewardAdRequester, an ad its opt no longer finds available passes the guard above and
        // is dropped here.
        mLoadedAd = null;
        AdHelper.getInstance().load(mContext, mModuleId, mLoader, this);
    }

    /** Shows the loaded ad; false when none waits or its opt refuses it. */
    public boolean show(Activity activity) {
        if (!isLoaded()) {
            return false;
        }
        LoadedAd ad = mLoadedAd;
        // Reset before canUse, so a refused show leaves the ad loaded and the flag ready for the
        // next try.
        mVideoFinished = false;
        if (!ad.opt.canUse(this, ad.adObj)) {
            return false;
        }
        mShowing = true;
        ad.opt.show(this, activity, mContext, ad.adObj);
        return true;
    }

    /** Tells the listeners once per show that the video played to its end. */
    public void notifyVideoFinished() {
        // Only show resets the flag, so a second finish event in the same show is ignored.
        if (!mVideoFinished) {
            mVideoFinished = true;
            for (Listener listener : mListeners) {
                listener.onVideoFinished(this);
            }
        }
    }

    @Override
    public void onLoaded(IAdHelper.IAdSource source, Object adObj) {
        mLoading = false;
        // The first attached opt, in constructor order, whose canHandle accepts the object wins.
        // If none does, mLoadedAd stays null and a later load can start again.
        for (AbsAdOpt opt : mAttached) {
            if (opt.canHandle(adObj)) {
                FlowLog.d(mTag, "onLoaded: ", source, " by ", opt);
                mLoadedAd = new LoadedAd(adObj, source, opt);
                return;
            }
        }
        FlowLog.d(mTag, "onLoaded: no opt handles ", adObj);
    }

    @Override
    public void onFailed(int code) {
        // Only the loading flag changes, so the next load starts over from the source list.
        mLoading = false;
        FlowLog.d(mTag, "onFailed: ", code);
    }

    @Override
    public void onAdShowed(Object adObj) {
        for (Listener listener : mListeners) {
            listener.onAdShowed(this);
        }
    }

    @Override
    public void onAdVideoPlayFinish(Object adObj) {
        notifyVideoFinished();
    }

    @Override
    public void onAdClosed(Object adObj) {
        LoadedAd ad = mLoadedAd;
        // A second close for the same show finds no ad and stops here. This happens, for example,
        // when the SDK's own close follows the one OutAdLinker.fixCloseCallback sent.
        if (ad == null) {
            return;
        }
        // The slot is freed before destroy and the listeners run, so a listener calling load from
        // onAdClosed sees neither a loaded nor a showing ad and starts a new load.
        mLoadedAd = null;
        mShowing = false;
        ad.opt.destroy(this, ad.adObj);
        for (Listener listener : mListeners) {
            listener.onAdClosed(this);
        }
    }

    /** A show brings, in order: shown, video finished (rewarded videos), closed. */
    public interface Listener {
        void onAdShowed(AdRequester requester);

        void onVideoFinished(AdRequester requester);

        void onAdClosed(AdRequester requester);
    }

    public static class ListenerImpl implements Listener {
        @Override
        public void onAdShowed(AdRequester requester) {
        }

        @Override
        public void onVideoFinished(AdRequester requester) {
        }

        @Override
        public void onAdClosed(AdRequester requester) {
        }
    }
}
