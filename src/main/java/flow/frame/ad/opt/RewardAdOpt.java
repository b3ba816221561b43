package flow.frame.ad.opt;

import flow.frame.ad.AdType;
import flow.frame.ad.requester.LoadedAd;

/**
 * An opt for rewarded videos; isAvailable tells whether a loaded one can still be shown.
 */
public abstract class RewardAdOpt extends AbsAdOpt {
    public RewardAdOpt(String tag, AdType... types) {
        super(tag, types);
    }

    public abstract boolean isAvailable(LoadedAd loadedAd);
}
