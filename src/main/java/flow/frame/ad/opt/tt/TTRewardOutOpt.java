package flow.frame.ad.opt.tt;

import flow.frame.ad.AdConst;
import flow.frame.ad.AdType;
import flow.frame.ad.opt.RewardAdOpt;
import flow.frame.ad.requester.LoadedAd;

/**
 * Rewarded videos of the TT network; its SDK is absent, so resolveClasses fails and requesters
 * skip this opt.
 */
public class TTRewardOutOpt extends RewardAdOpt {
    public static final String TAG = "TTRewardOutOpt";

    public TTRewardOutOpt() {
        super(TAG, new AdType(AdConst.AD_DATA_SOURCE_TOU_TIAO, AdConst.ONLINE_AD_SHOW_TYPE_VIDEO));
    }

    @Override
    public boolean canHandle(Object adObj) {
        return false;
    }

    @Override
    public boolean isAvailable(LoadedAd loadedAd) {
        return false;
    }

    @Override
    protected Class[] resolveClasses() {
        return new Class[]{forName("com.bytedance.sdk.openadsdk.TTRewardVideoAd")};
    }
}
