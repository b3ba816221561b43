/*
 * Turns the AdListener callbacks of the Google Mobile Ads SDK into OutAdLinker calls, so they
 * reach whichever load listener was last attached to this linker.
 */
package flow.frame.ad.opt.admob;

import com.google.android.gms.ads.AdListener;

import flow.frame.ad.opt.OutAdLinker;

/**
 * Maps the callbacks of one InterstitialAd onto OutAdLinker events.
 */
public class AdmobInterstitialLinker extends OutAdLinker {

    public AdmobInterstitialLinker(String tag) {
        super(tag);
    }

    /**
     * Each call makes a new AdListener, but all of them report through this linker's one attached
     * listener.
     */
    public AdListener asAdmobListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                invokeOutLoadSuccess(false);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                invokeOutLoadFailed(errorCode);
            }

            // Opening counts as shown, which also sets the flag that fixCloseCallback checks.
            @Override
            public void onAdOpened() {
                invokeOutLoaderOnAdShowed();
            }

            @Override
            public void onAdClicked() {
                invokeOutLoaderOnAdClicked();
            }

            @Override
            public void onAdClosed() {
                invokeOutLoaderOnAdClosed();
            }
        };
    }
}
