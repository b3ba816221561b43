/*
 * Forwards MoPub interstitial events into the OutAdLinker callbacks. Load success, load failure,
 * shown, clicked and dismissed each log and call the matching invoke method. One shared instance
 * is created when the class initializes. MoPubInterstitialOpt sets it as the listener on each
 * interstitial it loads, after attach ties that interstitial to its loader callback.
 */
package com.cs.bd.luckydog.core.ad.mopub;

import android.app.Application;

import com.mopub.mobileads.MoPubActivity;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MraidActivity;

import flow.frame.Frame;
import flow.frame.ad.opt.OutAdLinker;
import flow.frame.util.ContextUtil;
import flow.frame.util.FlowLog;

/**
 * mopub的全屏插屏监听器
 *
 */
public class MoPubInterstitialLinker extends OutAdLinker implements
		MoPubInterstitial.InterstitialAdListener {
	private static final String TAG = "MoPubInterstitialLinker";
	/**
	 * Built during class initialization, and the constructor reads Frame's context, so Frame must
	 * hold a context before this class is first used.
	 */
	public static final MoPubInterstitialLinker INSTANCE = new MoPubInterstitialLinker();

	public MoPubInterstitialLinker() {
		super(TAG);

		Application app = ContextUtil.getApplication(Frame.getInstance().getContext());

        // Each activity class has its own try, so a Throwable for MoPubActivity does not skip
        // MraidActivity; failures are only printed.
        try {
            fixCloseCallback(TAG, app, MoPubActivity.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            fixCloseCallback(TAG, app, MraidActivity.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		FlowLog.d(TAG, "onInterstitialLoaded(), interstitial = " + interstitial);
		invokeOutLoadSuccess(false);
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial,
			MoPubErrorCode errCode) {
		FlowLog.d(mTag, "onInterstitialFailed(), interstitial = " + interstitial
				+ ", errCode:" + errCode);
		// Every failure reports the same fixed value; the MoPub error code appears only in the
		// log.
		invokeOutLoadFailed(1);
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		FlowLog.d(mTag, "onInterstitialShown(), interstitial = "
				+ interstitial);
		invokeOutLoaderOnAdShowed();
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
		FlowLog.d(mTag, "onInterstitialClicked(), interstitial = "
				+ interstitial);
		invokeOutLoaderOnAdClicked();
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		FlowLog.d(mTag, "onInterstitialDismissed(), interstitial = "
				+ interstitial);
		invokeOutLoaderOnAdClosed();
	}
}
