package flow.frame.ad.opt.gdt;

import flow.frame.ad.AdType;
import flow.frame.ad.opt.InterstitialAdOpt;

/**
 * Interstitials of the GDT network. Its SDK is not part of this build: the class is named, not linked,
 * so resolveClasses fails and every requester skips this opt.
 */
public class GDTInterstitialOutOpt extends InterstitialAdOpt {
    public static final String TAG = "GDTInterstitialOutOpt";
    private static final String SDK_CLASS = "com.qq.e.ads.interstitial2.UnifiedInterstitialAD";

    public GDTInterstitialOutOpt() {
        super(TAG, new AdType(62, 2));
    }

    @Override
    public boolean canHandle(Object adObj) {
        return false;
    }

    @Override
    protected Class[] resolveClasses() {
        return new Class[]{forName(SDK_CLASS)};
    }
}
