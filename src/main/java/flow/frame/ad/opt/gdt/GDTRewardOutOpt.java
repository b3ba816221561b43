package flow.frame.ad.opt.gdt;

import flow.frame.ad.AdType;
import flow.frame.ad.opt.RewardAdOpt;
import flow.frame.ad.requester.LoadedAd;

/**
 * Rewarded videos of the GDT network. Its SDK is not part of this build: the class is named, not linked,
 * so resolveClasses fails and every requester skips this opt.
 */
public class GDTRewardOutOpt extends RewardAdOpt {
    public static final String TAG = "GDTRewardOutOpt";
    private static final String SDK_CLASS = "com.qq.e.ads.rewardvideo.RewardVideoAD";

    public GDTRewardOutOpt() {
        super(TAG, new AdType(62, 4));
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
        return new Class[]{forName(SDK_CLASS)};
    }
}
