/*
 * Serves AdMob rewarded video for the admob video type using the SDK's shared RewardedVideoAd
 * instance. prepare sets the linker as the SDK listener and registers an out-loader. Each load
 * attaches the lazily created linker to the instance and calls loadAd. If the SDK already holds a
 * loaded ad, success is reported at once and the loader is marked as cached. show, isAvailable and
 * destroy all work on that same instance through the requester's loaded ad or the passed object.
 */
package flow.frame.ad.opt.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import flow.frame.ad.AdConst;
import flow.frame.ad.AdType;
import flow.frame.ad.opt.RewardAdOpt;
import flow.frame.ad.opt.SimpleCacheAdOutLoader;
import flow.frame.ad.requester.AdRequester;
import flow.frame.ad.requester.LoadedAd;
import flow.frame.ad.requester.RewardAdRequester;
import flow.frame.lib.IAdHelper;
import flow.frame.util.FlowLog;

public class AdmobRewardOutOpt extends RewardAdOpt {
    public static final String TAG = "AdmobRewardOutOpt";
    private static final AdType TYPE = new AdType(AdConst.AD_DATA_SOURCE_ADMOB, AdConst.ONLINE_AD_SHOW_TYPE_VIDEO);
    /**
     * A single linker per opt, created by getLinker and reused across loads; attach rebinds it to
     * each load's listener.
     */
    private AdmobRewardLinker mLinker;

    public AdmobRewardOutOpt() {
        super(TAG, TYPE);
    }

    public AdmobRewardOutOpt(String name, AdType... supportTypes) {
        super(name, supportTypes);
    }

    @Override
    public boolean canHandle(Object adObj) {
        return adObj instanceof RewardedVideoAd;
    }

    @Override
    public boolean canUse(AdRequester requester, Object adObj) {
        if (adObj instanceof RewardedVideoAd) {
            RewardedVideoAd videoAd = (RewardedVideoAd) adObj;
            try {
                String mediationName = videoAd.getMediationAdapterClassName();
                FlowLog.d(mTag, "canUse: Mediation Name:", mediationName);
                // A null adapter name is skipped. A name starting with "mopub" makes the requester
                // report the video finished during canUse, before the ad is shown.
                if (mediationName != null && mediationName.startsWith("mopub")) {
                    requester.notifyVideoFinished();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                FlowLog.d(mTag, "canUse: 获取 Mediation Name 发生异常：", e);
            }
        }
        return super.canUse(requester, adObj);
    }

    @Override
    public void destroy(AdRequester requester, Object adObj) {
        super.destroy(requester, adObj);
        // Unlike the cast-only destroy in the other opts, this guard skips objects that are not
        // RewardedVideoAd. The SDK's destroy needs the requester's context.
        if (adObj instanceof RewardedVideoAd) {
            ((RewardedVideoAd) adObj).destroy(requester.getContext());
        }
    }

    @Override
    public boolean isAvailable(LoadedAd loadedAd) {
        // The object is cast without a check, so loadedAd.adObj must be a RewardedVideoAd;
        // availability is simply whether the SDK still reports it loaded.
        RewardedVideoAd videoAd = (RewardedVideoAd) loadedAd.adObj;
        return videoAd.isLoaded();
    }

    @Override
    protected Class[] resolveClasses() {
        return new Class[]{MobileAds.class, RewardedVideoAd.class};
    }

    @Override
    public void prepare(final AdRequester requester, IAdHelper.IAdLoader loader) {
        // The listener is set here on the instance from the requester's context and again in each
        // load, so callbacks reach the linker from the start.
        RewardedVideoAd videoAd = MobileAds.getRewardedVideoAdInstance(requester.getContext());
        videoAd.setRewardedVideoAdListener(getLinker());
        // The requester must be a RewardAdRequester, or the cast throws before anything is
        // registered with the loader.
        final RewardAdRequester rewardAdRequester = (RewardAdRequester) requester;
        loader.addFilterType(TYPE);
        loader.addOutAdLoader(TYPE, new SimpleCacheAdOutLoader() {
            @Override
            public void loadOutAd(Context context, IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource source) {
                RewardedVideoAd videoAd = MobileAds.getRewardedVideoAdInstance(context);
                MobileAds.initialize(requester.getContext().getApplicationContext(), source.getSourceInitId());
                AdmobRewardLinker linker = getLinker();
                videoAd.setRewardedVideoAdListener(linker);
                linker.attach(videoAd, listener);
                videoAd.loadAd(source.getAdUnitId(), new AdRequest.Builder().build());
                // isLoaded is checked right after loadAd. When true, the SDK already had an ad, so
                // success(true) is reported now and the loader is marked cached. When false,
                // success comes later through onRewardedVideoAdLoaded with false.
                if (videoAd.isLoaded()) {
                    FlowLog.v(rewardAdRequester.mTag, "loadOutAd: 当前 Admob 平台已经存在缓存好的广告，直接判定加载成功");
                    linker.invokeOutLoadSuccess(true);
                    setAlreadyCached(true);
                } else {
                    FlowLog.v(rewardAdRequester.mTag, "loadOutAd: 通过 admob.loadAd 获取广告");
                }
            }
        });
    }

    /**
     * Lazy creation with no locking; prepare and each load all receive the same linker through
     * this method.
     */
    public AdmobRewardLinker getLinker() {
        if (mLinker == null) {
            mLinker = new AdmobRewardLinker();
        }
        return mLinker;
    }

    @Override
    public void show(AdRequester requester, Activity activity, Context container, Object adObj) {
        // The adObj argument is ignored; the ad shown is the one the requester currently holds as
        // loaded.
        Object ad = requester.getLoadedAd().adObj;
        ((RewardedVideoAd) ad).show();
    }
}
