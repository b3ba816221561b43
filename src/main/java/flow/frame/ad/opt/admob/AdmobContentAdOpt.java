/*
 * Handles AdMob native content ads for the ViewAdOpt framework: it claims NativeContentAd objects,
 * lists the SDK classes the base class resolves, and destroys the native ad after the base
 * cleanup.
 */
package flow.frame.ad.opt.admob;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeContentAd;

import flow.frame.ad.AdConst;
import flow.frame.ad.AdType;
import flow.frame.ad.opt.ViewAdOpt;
import flow.frame.ad.requester.AdRequester;

/**
 * Shares its AD_TYPE with AdmobInstallAdOpt, so the class check in canHandle decides which opt
 * takes an object.
 */
public class AdmobContentAdOpt extends ViewAdOpt {
    public static final String TAG = "AdmobContentAdOpt";
    public static final AdType AD_TYPE = new AdType(AdConst.AD_DATA_SOURCE_ADMOB, AdConst.ONLINE_AD_SHOW_TYPE_NATIVE);

    public AdmobContentAdOpt() {
        super(TAG, AD_TYPE);
    }

    public AdmobContentAdOpt(String name, AdType... supportTypes) {
        super(name, supportTypes);
    }

    @Override
    public boolean canHandle(Object adObj) {
        return adObj instanceof NativeContentAd;
    }

    @Override
    protected Class[] resolveClasses() {
        // MediaView is listed next to the ad class, so the base class checks for both.
        return new Class[]{NativeContentAd.class, MediaView.class};
    }

    @Override
    public void destroy(AdRequester requester, Object adObj) {
        // The base destroy runs first, then the SDK ad is released; the cast holds only for
        // objects this opt accepted in canHandle.
        super.destroy(requester, adObj);
        ((NativeContentAd) adObj).destroy();
    }
}
