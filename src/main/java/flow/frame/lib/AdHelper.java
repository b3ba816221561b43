/*
 * Finds and loads one ad for a module. load posts the module id to the source service through a
 * SimpleAction task, and the reply's ordered source list goes to a Run. The Run tries each source
 * with the out-loader that the requester's Loader registered for that source's type. Each try gets
 * its own SourceListener, which turns the loader's first result into Callback.onLoaded or into the
 * next try, then forwards the loaded ad's events. The singleton keeps only the test-server switch;
 * each load's state lives in its Run.
 */
package flow.frame.lib;

import android.content.Context;

import com.cs.bd.luckydog.core.Params;
import com.google.gson.annotations.SerializedName;

import flow.frame.ad.AdType;
import flow.frame.ad.opt.SimpleCacheAdOutLoader;
import flow.frame.async.TaskListenerImpl;
import flow.frame.http.HttpException;
import flow.frame.http.SimpleAction;
import flow.frame.util.FlowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Loads an ad of a module: POST /ad/sources {"module_id":id} on a worker thread names the module's
 * sources in order; then, on the main thread, the loader registered for each source's type runs
 * until one finishes (a failure, or no loader for the type, moves on to the next source).
 */
public class AdHelper implements IAdHelper {
    public static final String TAG = "AdHelper";
    /** Failure code when no source is left to try. */
    public static final int ERROR_NO_SOURCE = -1;
    private static final String LIVE_HOST = "https://ad-source.example.com";
    private static final String TEST_HOST = "https://ad-source-test.example.com";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static volatile AdHelper sInstance;

    private volatile boolean mTestServer;

    public static AdHelper getInstance() {
        if (sInstance == null) {
            synchronized (AdHelper.class) {
                if (sInstance == null) {
                    sInstance = new AdHelper();
                }
            }
        }
        return sInstance;
    }

    private AdHelper() {
    }

    /**
     * The source service needs no set-up and each opt sets up its network when attached, so this
     * only records that the host asked for it.
     */
    @Override
    public void autoInit(Context context, Params params) {
        FlowLog.d(TAG, "autoInit: ", params);
    }

    @Override
    public void setTestServer(boolean testServer) {
        mTestServer = testServer;
    }

    public void load(final Context context, final int moduleId, final Loader loader, final Callback callback) {
        new SimpleAction<Void, Sources>(Sources.class, "ad/sources") {
            @Override
            protected String getBaseUrl() {
                // A luckydog.host system property, when set, wins over both built-in hosts;
                // mTestServer only picks between those two.
                return System.getProperty("luckydog.host", mTestServer ? TEST_HOST : LIVE_HOST);
            }

            @Override
            protected void prepareRequest(Request.Builder builder, Void nil) {
                // The body is the module id as JSON; for example, module 7 gives {"module_id":7}.
                builder.post(RequestBody.create(JSON_TYPE, "{\"module_id\":" + moduleId + "}"));
            }
        }.task().async().add(new TaskListenerImpl<Sources>() {
            @Override
            public void onSuccess(Sources reply) {
                super.onSuccess(reply);
                // A non-zero code means the service refused; that code goes to the callback
                // unchanged and no source is tried.
                if (reply.mCode != 0) {
                    FlowLog.e(TAG, "load: no sources for module ", moduleId, ": ", reply.mMsg);
                    callback.onFailed(reply.mCode);
                    return;
                }
                // A missing list is treated as empty, so next finds nothing to try and reports
                // ERROR_NO_SOURCE.
                List<Source> sources = reply.mSources != null ? reply.mSources : new ArrayList<Source>();
                FlowLog.d(TAG, "load: module ", moduleId, " sources ", sources);
                new Run(context, sources, loader, callback).next(ERROR_NO_SOURCE);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                FlowLog.e(TAG, "load: no sources for module ", moduleId, ": ", error);
                // An HttpException passes its own code, which is 0 when the server sent none; any
                // other error becomes ERROR_NO_SOURCE.
                callback.onFailed(error instanceof HttpException ? ((HttpException) error).getCode() : ERROR_NO_SOURCE);
            }
        }).exec();
    }

    /** Told on the main thread of the first source that loads (or of none), then of its ad's events. */
    public interface Callback {
        void onLoaded(IAdSource source, Object adObj);

        void onFailed(int code);

        void onAdShowed(Object adObj);

        void onAdVideoPlayFinish(Object adObj);

        void onAdClosed(Object adObj);
    }

    /** The types a requester filters for, and the first loader registered for each. */
    public static class Loader implements IAdLoader {
        private final Set<AdType> mFilterTypes = new HashSet<>();
        private final Map<AdType, SimpleCacheAdOutLoader> mOutLoaders = new HashMap<>();

        @Override
        public void addFilterType(AdType type) {
            mFilterTypes.add(type);
        }

        @Override
        public void addOutAdLoader(AdType type, SimpleCacheAdOutLoader loader) {
            if (!mOutLoaders.containsKey(type)) {
                mOutLoaders.put(type, loader);
            }
        }
    }

    /** One load walking the sources in order. */
    private static class Run {
        private final Context mContext;
        private final List<Source> mSources;
        private final Loader mLoader;
        private final Callback mCallback;
        /**
         * Index of the next source to try. It only grows, so each source is tried at most once per
         * load.
         */
        private int mIndex;

        Run(Context context, List<Source> sources, Loader loader, Callback callback) {
            mContext = context;
            mSources = sources;
            mLoader = loader;
            mCallback = callback;
        }

        /**
         * lastCode is what the callback gets when no source is left. With sources A and B, where A
         * fails with code 3 and B has no loader, the result is onFailed(3). With no usable source
         * at all, it is the ERROR_NO_SOURCE that load passed in.
         */
        void next(int lastCode) {
            while (mIndex < mSources.size()) {
                Source source = mSources.get(mIndex++);
                AdType type = new AdType(source.mSource, source.mShowType);
                // A source is tried only if its type was added as a filter type and a loader is
                // registered for it; if either is missing, the source is skipped.
                SimpleCacheAdOutLoader outLoader = mLoader.mFilterTypes.contains(type) ? mLoader.mOutLoaders.get(type) : null;
                if (outLoader == null) {
                    FlowLog.d(TAG, "next: no opt loads ", type, ", next source");
                    continue;
                }
                SourceListener listener = new SourceListener(source);
                // Cleared before each load, so isAlreadyCached reports only what this call found.
                outLoader.setAlreadyCached(false);
                try {
                    // The loader may answer synchronously, in which case onLoaded or the next try
                    // has already happened before the log line below.
                    outLoader.loadOutAd(mContext, listener, source);
                    FlowLog.d(TAG, "next: loading ", type, ", already cached: ", outLoader.isAlreadyCached());
                } catch (Throwable t) {
                    FlowLog.e(TAG, "next: loading ", type, " failed: ", t);
                    // A throw counts as a failure of this source and moves on. If the loader had
                    // already reported, the listener's flags make this call do nothing.
                    listener.onException(ERROR_NO_SOURCE);
                }
                // Stops after starting one load; the SourceListener resumes the walk on failure.
                return;
            }
            mCallback.onFailed(lastCode);
        }

        /** Hears one source's loader: its first result counts; its ad's events pass on once loaded. */
        private class SourceListener implements IOutLoaderListener {
            private final Source mSource;
            private boolean mFinished;
            private boolean mFailed;

            SourceListener(Source source) {
                mSource = source;
            }

            @Override
            public void onFinish(Object adObj) {
                // Once either flag is set the source is settled, so a late or repeated result from
                // the SDK cannot load twice or skip an extra source.
                if (!mFinished && !mFailed) {
                    mFinished = true;
                    mCallback.onLoaded(mSource, adObj);
                }
            }

            @Override
            public void onException(int code) {
                if (!mFinished && !mFailed) {
                    mFailed = true;
                    FlowLog.d(TAG, "onException: ", mSource, " code ", code, ", next source");
                    // Recurses into next on the same Run, which continues from the saved index.
                    next(code);
                }
            }

            @Override
            public void onAdShowed(Object adObj) {
                // Ad events count only after this source delivered its ad, so events from a source
                // that failed are dropped.
                if (mFinished) {
                    mCallback.onAdShowed(adObj);
                }
            }

            @Override
            public void onAdClicked(Object adObj) {
                // Clicks are only logged; Callback has no click event.
                FlowLog.d(TAG, "onAdClicked: ", mSource);
            }

            @Override
            public void onAdClosed(Object adObj) {
                if (mFinished) {
                    mCallback.onAdClosed(adObj);
                }
            }

            @Override
            public void onAdVideoPlayFinish(Object adObj) {
                if (mFinished) {
                    mCallback.onAdVideoPlayFinish(adObj);
                }
            }
        }
    }

    private static class Sources {
        /**
         * The service's code, 0 on success; load treats any other value as a failure.
         */
        @SerializedName("code")
        int mCode;
        @SerializedName("msg")
        String mMsg;
        @SerializedName("sources")
        List<Source> mSources;
    }

    private static class Source implements IAdSource {
        @SerializedName("source")
        int mSource;
        @SerializedName("show_type")
        int mShowType;
        @SerializedName("ad_unit_id")
        String mAdUnitId;
        @SerializedName("source_init_id")
        String mSourceInitId;

        @Override
        public String getAdUnitId() {
            return mAdUnitId;
        }

        @Override
        public String getSourceInitId() {
            return mSourceInitId;
        }

        @Override
        public String toString() {
            return "(" + mSource + ", " + mShowType + ", " + mAdUnitId + ")";
        }
    }
}
