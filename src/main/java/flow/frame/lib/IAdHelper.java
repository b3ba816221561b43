package flow.frame.lib;

import android.content.Context;

import com.cs.bd.luckydog.core.Params;

import flow.frame.ad.AdType;
import flow.frame.ad.opt.SimpleCacheAdOutLoader;

/**
 * The ad loading service: it asks the ad-source service which sources serve a module and loads
 * them through the loaders the opts register.
 */
public interface IAdHelper {

    void autoInit(Context context, Params params);

    void setTestServer(boolean testServer);

    /** What a requester accepts: the types it filters for and a loader for each. */
    interface IAdLoader {
        void addFilterType(AdType type);

        void addOutAdLoader(AdType type, SimpleCacheAdOutLoader loader);
    }

    /** Told by a loader about its source's ad: loaded once (onFinish) or failed, then its events. */
    interface IOutLoaderListener {
        void onFinish(Object adObj);

        void onException(int code);

        void onAdShowed(Object adObj);

        void onAdClicked(Object adObj);

        void onAdClosed(Object adObj);

        void onAdVideoPlayFinish(Object adObj);
    }

    /** One source named by the ad-source service. */
    interface IAdSource {
        String getAdUnitId();

        String getSourceInitId();
    }
}
