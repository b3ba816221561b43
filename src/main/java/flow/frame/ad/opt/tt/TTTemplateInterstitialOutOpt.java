package flow.frame.ad.opt.tt;

import flow.frame.ad.AdConst;
import flow.frame.ad.AdType;
import flow.frame.ad.opt.InterstitialAdOpt;

/**
 * Template (express) interstitials of the TT network; its SDK is absent, so resolveClasses fails and
 * requesters skip this opt.
 */
public class TTTemplateInterstitialOutOpt extends InterstitialAdOpt {
    public static final String TAG = "TTTemplateInterstitialOutOpt";

    public TTTemplateInterstitialOutOpt() {
        super(TAG, new AdType(AdConst.AD_DATA_SOURCE_TOU_TIAO, AdConst.ONLINE_AD_SHOW_TYPE_FULL_SCREEN));
    }

    @Override
    public boolean canHandle(Object adObj) {
        return false;
    }

    @Override
    protected Class[] resolveClasses() {
        return new Class[]{forName("com.bytedance.sdk.openadsdk.TTNativeExpressAd")};
    }
}
