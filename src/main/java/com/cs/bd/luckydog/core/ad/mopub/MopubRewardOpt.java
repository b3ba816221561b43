/*
 * Plugs MoPub rewarded videos into the framework under a video AdType. Here the framework tag is
 * the IAdSource itself, and MoPub keeps the video keyed by ad unit id. loadOutAd checks MoPub's
 * cache for that id and installs a listener that maps MoPub events onto the out-loader callback.
 * It requests a load only when nothing is cached. isAvailable and show look the video up by that
 * same id. Each load calls setRewardedVideoListener again, replacing the listener set by any
 * earlier load.
 */
package com.cs.bd.luckydog.core.ad.mopub;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.cs.bd.luckydog.core.util.LogUtils;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideo;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import flow.frame.ad.AdConst;
import flow.frame.ad.AdType;
import flow.frame.ad.opt.RewardAdOpt;
import flow.frame.ad.opt.SimpleCacheAdOutLoader;
import flow.frame.ad.requester.AdRequester;
import flow.frame.ad.requester.LoadedAd;
import flow.frame.lib.IAdHelper;

import java.util.Set;

public class MopubRewardOpt extends RewardAdOpt {
	public final static String TAG = "MopubRewardOpt";

	private static final AdType TYPE = new AdType(AdConst.AD_DATA_SOURCE_MOPUB, AdConst.ONLINE_AD_SHOW_TYPE_VIDEO);

	public MopubRewardOpt() {
		super(TAG, TYPE);
	}

	@Override
	public boolean canHandle(Object target) {
		// Accepts every IAdSource; no MoPub type is checked here.
		return target instanceof IAdHelper.IAdSource;
	}

	@Override
	public boolean isAvailable(LoadedAd adInfo) {
        // Availability comes from MoPub's cache for the ad unit, not from anything stored in the
        // LoadedAd.
        return MoPubRewardedVideos.hasRewardedVideo(adInfo.adItem.getAdUnitId());
    }

	@Override
	protected Class[] resolveClasses() {
		return new Class[] { MoPub.class, MoPubRewardedVideo.class };
	}

	@Override
	public void prepare(AdRequester requester, IAdHelper.IAdLoader loader) {
		loader.addFilterType(TYPE);
		loader.addOutAdLoader(TYPE, new SimpleCacheAdOutLoader() {
			@Override
			public void loadOutAd(Context context,
								  final IAdHelper.IOutLoaderListener outCallback, final IAdHelper.IAdSource source) {

				LogUtils.d(TAG, "loadOutAd: 触发Mopub out loader" + source.getAdUnitId());

				boolean hasRewardedVideo = MoPubRewardedVideos.hasRewardedVideo(source.getAdUnitId());
				if (hasRewardedVideo) {
					// A cached video is reported at once and not loaded again below; the listener is
					// still replaced, so the show's callbacks reach this load.
					outCallback.onFinish(source);
				}
				// 先设置回调
				MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {

					// No callback compares adUnitId with the source's id, so events from any ad
					// unit are forwarded to this source's callback.
					@Override
					public void onRewardedVideoStarted(@NonNull String adUnitId) {
						LogUtils.d(TAG, "onRewardedVideoStarted: ");
						// The start of video playback is reported as the ad being shown.
						outCallback.onAdShowed(source);
					}

					@Override
					public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
						// Playback errors are only logged; the callback gets no exception or close
						// from this path.
						LogUtils.d(TAG, "onRewardedVideoPlaybackError: " + errorCode);
						// This error indicates an issue with playing or
						// completing a video.
					}

					@Override
					public void onRewardedVideoClicked(@NonNull String adUnitId) {
						LogUtils.d(TAG, "onRewardedVideoClicked: ");

						// The user has clicked on the video.
						outCallback.onAdClicked(source);
					}

					@Override
					public void onRewardedVideoClosed(@NonNull String adUnitId) {
						LogUtils.d(TAG, "onRewardedVideoClosed: ");
						outCallback.onAdClosed(source);
					}

					// Completion is reported as play-finish; the MoPubReward and the set of ad
					// units are ignored.
					@Override
					public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
						LogUtils.d(TAG, "onRewardedVideoCompleted: ");
						// The user has completed viewing a rewarded video.
						outCallback.onAdVideoPlayFinish(source);
					}

					@Override
					public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
						LogUtils.d(TAG, "onRewardedVideoLoadSuccess: " + adUnitId);

						// The requested video has been loaded successfully.
						outCallback.onFinish(source);
					}

					@Override
					public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
						LogUtils.d(TAG, "onRewardedVideoLoadFailure: " + adUnitId + " " + errorCode);
						// Every load failure reports -1; the MoPub error code appears only in the
						// log.
						outCallback.onException(-1);
						// The requested video has failed to load.
					}
				});
				// Uses the flag read before the listener was replaced, so a cached video leads to
				// no new request.
				if (!hasRewardedVideo) {
					MoPubRewardedVideos.loadRewardedVideo(source.getAdUnitId());
				}
			}

		});
	}

	@Override
	public void show(final AdRequester requester, final Activity act,
			final Context context, final Object target) {
		final IAdHelper.IAdSource source = (IAdHelper.IAdSource) target;
		// Unlike the interstitial opt, show does not check readiness first; it passes the ad unit
		// id straight to MoPub.
		MoPubRewardedVideos.showRewardedVideo(source.getAdUnitId());
	}
}
