/*
 * Loads AdMob interstitials for the admob full-screen type through the framework's out-loader
 * hook. prepare registers the type as a filter and attaches a SimpleCacheAdOutLoader. Each
 * loadOutAd call builds a fresh InterstitialAd and wires its callbacks to the framework listener
 * through an AdmobInterstitialLinker. canUse only logs the mediation adapter before deferring to
 * the base, and show calls the ad's show method.
 */
package flow.frame.ad.opt.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import flow.frame.ad.AdConst;
import flow.frame.ad.AdType;
import flow.frame.ad.opt.InterstitialAdOpt;
import flow.frame.ad.opt.SimpleCacheAdOutLoader;
import flow.frame.ad.requester.AdRequester;
import flow.frame.lib.IAdHelper;
import flow.frame.util.FlowLog;

public class AdmobInterstitialOutOpt extends InterstitialAdOpt {
    public static final String TAG = "AdmobInterstitialOutOpt";
    private static final AdType TYPE = new AdType(AdConst.AD_DATA_SOURCE_ADMOB, AdConst.ONLINE_AD_SHOW_TYPE_FULL_SCREEN);

    public AdmobInterstitialOutOpt() {
        super(TAG, TYPE);
    }

    public AdmobInterstitialOutOpt(String name, AdType... supportTypes) {
        super(name, supportTypes);
    }

    @Override
    protected Class[] resolveClasses() {
        return new Class[]{InterstitialAd.class, AdActivity.class};
    }

    @Override
    public void prepare(final AdRequester requester, IAdHelper.IAdLoader loader) {
        // The type is registered as a filter before its out-loader is added, so requests of this
        // type go to the loader below.
        loader.addFilterType(TYPE);
        loader.addOutAdLoader(TYPE, new SimpleCacheAdOutLoader() {
            @Override
            public void loadOutAd(Context context, IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource source) {
                // The SDK is initialized with the source's init id on every load, before any ad
                // object is created.
                MobileAds.initialize(requester.getContext(), source.getSourceInitId());
                AdmobInterstitialLinker linker = new AdmobInterstitialLinker(requester.mTag);
                // The ad is built on the requester's application context, not on the context
                // passed to loadOutAd.
                InterstitialAd interstitialAd = new InterstitialAd(requester.getContext().getApplicationContext());
                interstitialAd.setAdUnitId(source.getAdUnitId());
                // The listener is set and the linker attached before loadAd, so any load callback
                // finds both the ad and the framework listener in place.
                interstitialAd.setAdListener(linker.asAdmobListener());
                linker.attach(interstitialAd, listener);
                // loadAd returns at once; success or failure reaches the framework later through
                // the linker's listener.
                interstitialAd.loadAd(new AdRequest.Builder().build());
                FlowLog.v(AdmobInterstitialOutOpt.this.mTag, "loadOutAd: 通过 admob.loadAd 获取广告");
            }
        });
    }

    @Override
    public boolean canHandle(Object adObj) {
        return adObj instanceof InterstitialAd;
    }

    @Override
    public boolean canUse(AdRequester requester, Object adObj) {
        if (adObj instanceof InterstitialAd) {
            InterstitialAd interstitialAd = (InterstitialAd) adObj;
            // Reading the adapter name is only for logging. Any Throwable is caught and logged, so
            // the result always comes from super.canUse.
            try {
                String mediationName = interstitialAd.getMediationAdapterClassName();
                FlowLog.d(mTag, "canUse: Mediation Name:", mediationName);
            } catch (Throwable e) {
                e.printStackTrace();
                FlowLog.d(mTag, "canUse: 获取 Mediation Name 发生异常：", e);
            }
        }
        return super.canUse(requester, adObj);
    }

    @Override
    public void show(AdRequester requester, Activity activity, Context container, Object adObj) {
        ((InterstitialAd) adObj).show();
    }
}
