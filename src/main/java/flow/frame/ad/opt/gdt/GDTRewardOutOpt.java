package flow.frame.ad.opt.gdt;

import flow.frame.ad.AdConst;
import flow.frame.ad.AdType;
import flow.frame.ad.opt.RewardAdOpt;
import flow.frame.ad.requester.LoadedAd;

/**
 * Rewarded videos of the GDT network; its SDK is absent, so resolveClasses fails and
 * requesters skip this opt.
 */
public class GDTRewardOutOpt extends RewardAdOpt {
    public static final String TAG = "GDTRewardOutOpt";

    public GDTRewardOutOpt() {
        super(TAG, new AdType(AdConst.AD_DATA_SOURCE_GDT, AdConst.ONLINE_AD_SHOW_TYPE_VIDEO));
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
        return new Class[]{forName("com.qq.e.ads.rewardvideo.RewardVideoAD")};
    }
}
