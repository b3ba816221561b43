package flow.frame.ad.opt.gdt;

import flow.frame.ad.AdConst;
import flow.frame.ad.AdType;
import flow.frame.ad.opt.InterstitialAdOpt;

/**
 * Interstitials of the GDT network; its SDK is absent, so resolveClasses fails and
 * requesters skip this opt.
 */
public class GDTInterstitialOutOpt extends InterstitialAdOpt {
    public static final String TAG = "GDTInterstitialOutOpt";

    public GDTInterstitialOutOpt() {
        super(TAG, new AdType(AdConst.AD_DATA_SOURCE_GDT, AdConst.ONLINE_AD_SHOW_TYPE_FULL_SCREEN));
    }

    @Override
    public boolean canHandle(Object adObj) {
        return false;
    }

    @Override
    protected Class[] resolveClasses() {
        return new Class[]{forName("com.qq.e.ads.interstitial2.UnifiedInterstitialAD")};
    }
}
