package flow.frame.ad.requester;

import android.content.Context;

import flow.frame.ad.opt.AbsAdOpt;
import flow.frame.ad.opt.RewardAdOpt;

/**
 * Requests a rewarded video; a loaded one counts only while its opt says it can still be shown.
 */
public class RewardAdRequester extends AdRequester {

    public RewardAdRequester(String tag, Context context, int moduleId, AbsAdOpt... opts) {
        super(tag, context, moduleId, opts);
    }

    @Override
    public boolean isLoaded() {
        LoadedAd ad = getLoadedAd();
        return super.isLoaded() && (!(ad.opt instanceof RewardAdOpt) || ((RewardAdOpt) ad.opt).isAvailable(ad));
    }
}
