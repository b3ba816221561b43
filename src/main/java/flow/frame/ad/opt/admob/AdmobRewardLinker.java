/*
 * Turns AdMob rewarded-video callbacks into OutAdLinker events so the framework's out-loader
 * listener learns about load, show, click, reward and close. Each SDK callback logs and forwards
 * to one invoke method. onRewardedVideoStarted and onRewardedVideoCompleted only log.
 */
package flow.frame.ad.opt.admob;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import flow.frame.ad.opt.OutAdLinker;
import flow.frame.util.FlowLog;

public class AdmobRewardLinker extends OutAdLinker implements RewardedVideoAdListener {
    public static final String TAG = "AdmobRewardLinker";

    public AdmobRewardLinker() {
        super(TAG);
        FlowLog.d(mTag, "AdmobRewardLinker: 创建实例");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        FlowLog.d(mTag, "onRewardedVideoAdFailedToLoad: ", errorCode);
        // The SDK's integer error code is passed on unchanged as the failure reason.
        invokeOutLoadFailed(errorCode);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        FlowLog.d(mTag, "onRewardedVideoAdLoaded: ");
        // A real network load reports false; AdmobRewardOutOpt passes true when the SDK already
        // held a cached ad.
        invokeOutLoadSuccess(false);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        FlowLog.v(mTag, "onRewardedVideoAdOpened: ");
        invokeOutLoaderOnAdShowed();
    }

    @Override
    public void onRewardedVideoStarted() {
        FlowLog.v(mTag, "onRewardedVideoStarted: ");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        FlowLog.v(mTag, "onRewardedVideoAdClosed: ");
        invokeOutLoaderOnAdClosed();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        FlowLog.v(mTag, "onRewarded: ", rewardItem);
        // The reward grant, not onRewardedVideoCompleted, is what tells the framework the video
        // finished playing.
        invokeOutLoaderOnAdVideoPlayFinish();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        FlowLog.v(mTag, "onRewardedVideoAdLeftApplication: ");
        // Leaving the app is reported as a click.
        invokeOutLoaderOnAdClicked();
    }

    @Override
    public void onRewardedVideoCompleted() {
        FlowLog.v(mTag, "onRewardedVideoCompleted: ");
    }
}
