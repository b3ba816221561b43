/*
 * Robolectric tests of AdPool and a single reward requester, backed by stub ad SDKs. The first two
 * tests init the core and wait for the pool's reward and interstitial requesters to load. They
 * then check which ad unit was loaded, show the reward ad on a built activity and record the
 * listener events in mEvents. The third test loads a LuckyAdmobRewardOpt directly, reports an open
 * and then destroys the ad activity, checking that the requester records a close and unloads.
 */
package com.cs.bd.luckydog.core.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cs.bd.luckydog.core.TestBase;
import com.facebook.ads.AudienceNetworkActivity;

import flow.frame.Frame;
import flow.frame.ad.opt.tt.TTRewardOutOpt;
import flow.frame.ad.requester.AdRequester;
import flow.frame.ad.requester.RewardAdRequester;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AdPoolTest extends TestBase {

    /**
     * Events are kept in callback order and compared as a whole list.
     */
    private final List<String> mEvents = new ArrayList<>();

    private final AdRequester.Listener mRecorder = new AdRequester.Listener() {
        @Override
        public void onAdShowed(AdRequester requester) {
            mEvents.add("shown " + unit(requester));
        }

        @Override
        public void onVideoFinished(AdRequester requester) {
            mEvents.add("video finished");
        }

        @Override
        public void onAdClosed(AdRequester requester) {
            mEvents.add("closed");
        }
    };

    private static String unit(AdRequester requester) {
        // Reads the loaded ad's unit id, so it is called only after a requester has loaded.
        return requester.getLoadedAd().adItem.getAdUnitId();
    }

    private static boolean loaded(AdRequester requester) {
        // Treats a null requester as not loaded, so the waits can poll before the pool has created
        // one.
        return requester != null && requester.isLoaded();
    }

    @Test
    public void prepareAllLoadsTheServersSourcesSkippingAbsentSdksAndShowsTheReward() {
        initCore();
        AdPool pool = AdPool.getInstance();
        // Checked before any waitFor has run the main looper.
        assertFalse(pool.hasAnyLoaded());
        waitFor(() -> loaded(pool.mReward) && loaded(pool.mInterstitial));
        // The server names the TT and GDT sources first; their SDKs are absent, so Admob serves.
        assertEquals("admob-reward-8231", unit(pool.mReward));
        assertEquals("admob-interstitial-8230", unit(pool.mInterstitial));
        assertTrue(pool.hasAnyLoaded());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The recorded unit shows that show plays the reward ad here, not the interstitial.
        assertTrue(pool.show(activity, mRecorder));
        waitFor(() -> mEvents.contains("closed"));
        assertEquals(Arrays.asList("shown admob-reward-8231", "video finished", "closed"), mEvents);
        // A used reward ad is replaced.
        waitFor(() -> loaded(pool.mReward));
    }

    @Test
    public void testServerAdsNeedingAnActivityLoadOnceOneResumes() {
        initCore(newParams().setTestServer(true));
        AdPool pool = AdPool.getInstance();
        // Applovin loads only with an activity, and the core's host context is the application.
        waitFor(() -> !pool.mReward.isLoading() && !pool.mInterstitial.isLoading());
        assertFalse(pool.hasAnyLoaded());

        // setup() takes this activity through resume, and the loads succeed from that point.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        waitFor(() -> loaded(pool.mReward) && loaded(pool.mInterstitial));
        assertEquals("applovin-reward-669", unit(pool.mReward));
        assertEquals("applovin-interstitial-668", unit(pool.mInterstitial));

        assertTrue(pool.show(activity, mRecorder));
        waitFor(() -> mEvents.contains("closed"));
        assertEquals(Arrays.asList("shown applovin-reward-669", "video finished", "closed"), mEvents);
    }

    @Test
    public void destroyingTheAdActivityClosesAnAdTheSdkLeftOpen() {
        Frame.getInstance().setup(mApp);
        LuckyAdmobRewardOpt opt = new LuckyAdmobRewardOpt();
        RewardAdRequester requester = new RewardAdRequester("fix", mApp, 8231, new TTRewardOutOpt(), opt);
        requester.add(mRecorder);
        requester.load();
        waitFor(requester::isLoaded);

        ActivityController<AudienceNetworkActivity> adActivity = Robolectric.buildActivity(AudienceNetworkActivity.class).setup();
        // The SDK reports its ad opened, then its activity goes away without a close.
        opt.getLinker().onRewardedVideoAdOpened();
        adActivity.pause().stop().destroy();
        // No video-finished event appears, only the open and the close that the activity's
        // destruction produced.
        assertEquals(Arrays.asList("shown admob-reward-8231", "closed"), mEvents);
        // After this forced close, the requester no longer holds a loaded ad.
        assertFalse(requester.isLoaded());
    }
}
