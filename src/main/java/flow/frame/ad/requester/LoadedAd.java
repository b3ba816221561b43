package flow.frame.ad.requester;

import flow.frame.ad.opt.AbsAdOpt;
import flow.frame.lib.IAdHelper;

/**
 * A loaded ad: the network's object, the source it came from and the opt that handles it.
 */
public class LoadedAd {
    public final Object adObj;
    public final IAdHelper.IAdSource adItem;
    public final AbsAdOpt opt;

    public LoadedAd(Object adObj, IAdHelper.IAdSource adItem, AbsAdOpt opt) {
        this.adObj = adObj;
        this.adItem = adItem;
        this.opt = opt;
    }
}
