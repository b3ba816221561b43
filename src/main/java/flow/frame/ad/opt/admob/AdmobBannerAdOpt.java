/*
 * Wraps AdMob AdView banners so the ViewAdOpt framework can claim, pause, resume and destroy them.
 * canHandle accepts only AdView instances, and the overrides of setRefresh and destroy let the
 * base class run first before acting on the AdView.
 */
package flow.frame.ad.opt.admob;

import android.support.annotation.Nullable;
import android.view.View;

import com.google.android.gms.ads.AdView;

import flow.frame.ad.AdConst;
import flow.frame.ad.AdType;
import flow.frame.ad.opt.ViewAdOpt;
import flow.frame.ad.requester.AdRequester;

public class AdmobBannerAdOpt extends ViewAdOpt {
    public static final String TAG = "AdmobBannerAdOpt";
    /**
     * Both admob banner show types, the standard banner and the 300x250 size, map to this one opt,
     * so a single handler serves either slot.
     */
    public static final AdType[] AD_TYPES = new AdType[]{
            new AdType(AdConst.AD_DATA_SOURCE_ADMOB, AdConst.ONLINE_AD_SHOW_TYPE_BANNER),
            new AdType(AdConst.AD_DATA_SOURCE_ADMOB, AdConst.ONLINE_AD_SHOW_TYPE_BANNER_300_250)
    };

    public AdmobBannerAdOpt() {
        super(TAG, AD_TYPES);
    }

    public AdmobBannerAdOpt(String name, AdType... supportTypes) {
        super(name, supportTypes);
    }

    @Override
    public boolean canHandle(Object adObj) {
        return adObj instanceof AdView;
    }

    @Override
    protected Class[] resolveClasses() {
        return new Class[]{AdView.class};
    }

    @Override
    public void setRefresh(Object adObj, @Nullable View parent, boolean refresh) {
        super.setRefresh(adObj, parent, refresh);
        AdView adView = (AdView) adObj;
        // A true flag resumes the AdView and a false flag pauses it, so the SDK's own refresh
        // follows the framework's flag.
        if (refresh) {
            adView.resume();
        } else {
            adView.pause();
        }
    }

    @Override
    public void destroy(AdRequester requester, Object adObj) {
        // The base cleanup runs before the SDK object is destroyed, so it still sees a live
        // AdView.
        super.destroy(requester, adObj);
        ((AdView) adObj).destroy();
    }
}
