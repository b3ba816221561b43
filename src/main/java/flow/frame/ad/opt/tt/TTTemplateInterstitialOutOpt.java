package flow.frame.ad.opt.tt;

import flow.frame.ad.AdType;
import flow.frame.ad.opt.InterstitialAdOpt;

/**
 * Template (express) interstitials of the TT network. Its SDK is not part of this build: the class is named, not linked,
 * so resolveClasses fails and every requester skips this opt.
 */
public class TTTemplateInterstitialOutOpt extends InterstitialAdOpt {
    public static final String TAG = "TTTemplateInterstitialOutOpt";
    private static final String SDK_CLASS = "com.bytedance.sdk.openadsdk.TTNativeExpressAd";

    public TTTemplateInterstitialOutOpt() {
        super(TAG, new AdType(64, 2));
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
