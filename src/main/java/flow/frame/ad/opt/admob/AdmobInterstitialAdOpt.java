/*
 * Lets the InterstitialAdOpt framework show ready AdMob interstitials for the admob full-screen
 * type. It claims InterstitialAd objects, lists InterstitialAd and AdActivity as its SDK classes,
 * and shows an ad by calling its own show method.
 */
package flow.frame.ad.opt.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.InterstitialAd;

import flow.frame.ad.AdConst;
import flow.frame.ad.AdType;
import flow.frame.ad.opt.InterstitialAdOpt;
import flow.frame.ad.requester.AdRequester;

public class AdmobInterstitialAdOpt extends InterstitialAdOpt {
    public static final String TAG = "AdmobInOpt";
    public static final AdType AD_TYPE = new AdType(AdConst.AD_DATA_SOURCE_ADMOB, AdConst.ONLINE_AD_SHOW_TYPE_FULL_SCREEN);

    public AdmobInterstitialAdOpt() {
        super(TAG, AD_TYPE);
    }

    public AdmobInterstitialAdOpt(String name, AdType... supportTypes) {
        super(name, supportTypes);
    }

    @Override
    public boolean canHandle(Object adObj) {
        return adObj instanceof InterstitialAd;
    }

    @Override
    protected Class[] resolveClasses() {
        return new Class[]{InterstitialAd.class, AdActivity.class};
    }

    /**
     * The requester, activity and container are ignored because InterstitialAd.show() takes no
     * host; the ad must already be loaded by the time this runs.
     */
    @Override
    public void show(AdRequester requester, Activity activity, Context container, Object adObj) {
        ((InterstitialAd) adObj).show();
    }
}
