package flow.frame.ad.opt;

import flow.frame.ad.AdType;

/**
 * An opt for full-screen ads.
 */
public abstract class InterstitialAdOpt extends AbsAdOpt {
    public InterstitialAdOpt(String tag, AdType... types) {
        super(tag, types);
    }
}
