/*
 * Reads a SlotPossibility from its intent and finishes unless the core is set up and the
 * possibility is available with a raffle. Otherwise it shows the raffle's first award. A tap
 * disables the button and either shows an AdPool ad, for strategies that reward after an ad, or
 * claims at once. The claim runs on a worker Task that also records the play, broadcasts the award
 * and reloads SlotHelper's raffle; the listener only shows the outcome or enables play again.
 * mPossibility is set in onCreate and read by every later step.
 */
package com.cs.bd.luckydog.core.activity.slot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.widget.Button;
import android.widget.TextView;

import com.cs.bd.luckydog.core.LuckyDogCore;
import com.cs.bd.luckydog.core.R;
import com.cs.bd.luckydog.core.SlotPossibility;
import com.cs.bd.luckydog.core.activity.slot.strategy.SlotViewStrategies;
import com.cs.bd.luckydog.core.ad.AdPool;
import com.cs.bd.luckydog.core.helper.SlotHelper;
import com.cs.bd.luckydog.core.helper.config.Configs;
import com.cs.bd.luckydog.core.http.api.ClaimActionV2;
import com.cs.bd.luckydog.core.http.bean.ClaimRespV2;
import com.cs.bd.luckydog.core.http.bean.RaffleResp;
import com.cs.bd.luckydog.core.http.bean.WinAward;
import com.cs.bd.luckydog.core.util.LogUtils;
import com.cs.bd.luckydog.core.util.SlotBroadcastReceiver;

import flow.frame.activity.ActivityProxy;
import flow.frame.ad.requester.AdRequester;
import flow.frame.ad.requester.RewardAdRequester;
import flow.frame.async.Task;
import flow.frame.async.TaskListenerImpl;

/**
 * Shows the award of the slot raffle that a possibility carries and plays it once: an ad first
 * when the strategy needs one, then the claim, the day's play record, the reward broadcast and a
 * fresh slot raffle.
 */
public class SlotActivity extends ActivityProxy {

    public static final String TAG = "SlotActivity";

    private static final String KEY_POSSIBILITY = SlotPossibility.class.getName();

    private SlotPossibility mPossibility;
    private Button mPlay;
    private TextView mResult;

    public static void startActivity(Context context, SlotPossibility possibility) {
        Intent intent = newIntent(context, SlotActivity.class);
        // The possibility travels as its toString text, which onCreate parses with
        // SlotPossibility.from; text that cannot be parsed gives null, and the page finishes.
        intent.putExtra(KEY_POSSIBILITY, possibility.toString());
        startActivity(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPossibility = SlotPossibility.from(getIntent().getStringExtra(KEY_POSSIBILITY));
        // Four exits: no core, no parsed possibility, a disabled strategy, or no raffle to play.
        if (!LuckyDogCore.getInstance().isSetup() || mPossibility == null || !mPossibility.isAvailable()
                || mPossibility.getBean() == null) {
            LogUtils.d(TAG, "onCreate: nothing to play in ", mPossibility);
            finish();
            return;
        }
        getActivity().setTitle(R.string.lucky_dog_slot);
        setContentView(R.layout.lucky_dog_slot_page);
        TextView award = findViewById(R.id.lucky_dog_slot_award);
        award.setText(getResources().getString(R.string.lucky_dog_slot_to_win,
                describe(mPossibility.getBean().getFirstAward())));
        mResult = findViewById(R.id.lucky_dog_slot_result);
        mPlay = findViewById(R.id.lucky_dog_slot_play);
        mPlay.setOnClickListener(v -> play());
    }

    private void play() {
        // Disabled so a second tap cannot start another ad or claim; only a refused ad, an
        // unfinished video or a failed claim enable it again, so a won play leaves it off.
        mPlay.setEnabled(false);
        RaffleResp resp = mPossibility.getBean();
        // The record's second value is the day's play count for this lottery id, 0 when there is
        // none; needShowAd in the shown strategies ignores that count.
        Pair<Long, Integer> record = Configs.getInstance(getApplicationContext()).getEarnConfig()
                .getEventRecord(resp.mapNowTimestamp(), resp.getFirstAward().getLottery_id());
        SlotViewStrategies strategy = mPossibility.getStrategy();
        // AD_BEFORE_REWARD gives true for both checks and goes to showAd; FREE gives false and
        // claims at once.
        if (strategy.isRewardAfterAd() && strategy.needShowAd(getActivity(), record != null ? record.second : 0)) {
            showAd();
        } else {
            claim();
        }
    }

    /**
     * Claims once the ad is closed: after a rewarded video only when it played to its end.
     */
    private void showAd() {
        boolean shown = AdPool.getInstance().show(getActivity(), new AdRequester.ListenerImpl() {
            // Held per listener object, so each ad shown from this page starts unfinished.
            private boolean mFinished;

            @Override
            public void onVideoFinished(AdRequester requester) {
                mFinished = true;
            }

            @Override
            public void onAdClosed(AdRequester requester) {
                // Removed first so this page's listener does not hear later ads from the same
                // requester.
                requester.remove(this);
                // An interstitial claims on close; a rewarded video claims only if it played to
                // its end, else no claim is made and play is enabled again.
                if (mFinished || !(requester instanceof RewardAdRequester)) {
                    claim();
                } else {
                    mPlay.setEnabled(true);
                }
            }
        });
        // Nothing is shown and the listener is not left on a requester, so the user may tap again.
        if (!shown) {
            mResult.setText(R.string.lucky_dog_slot_no_ad);
            mPlay.setEnabled(true);
        }
    }

    /**
     * Claims on a worker thread; the record, broadcast and reload happen there too, so they are
     * done even when the page is gone before the reply.
     */
    private void claim() {
        // The application context, not the activity, is kept for work that may outlive the page.
        final Context app = getApplicationContext();
        final RaffleResp resp = mPossibility.getBean();
        final int scene = mPossibility.getScene();
        new Task<Void, WinAward>() {
            @Override
            public WinAward exec(Void nil) throws Exception {
                ClaimRespV2 claimed = new ClaimActionV2(resp).proceed();
                // Uses the first award in the claim reply, falling back to the raffle's first
                // award when the reply has none.
                WinAward award = claimed.getAwards() != null && !claimed.getAwards().isEmpty()
                        ? claimed.getAwards().get(0) : resp.getFirstAward();
                // Keyed by the same mapped time and lottery id that play and SlotHelper read, so
                // this play counts toward the day's limit.
                Configs.getInstance(app).getEarnConfig()
                        .addEventRecord(resp.mapNowTimestamp(), resp.getFirstAward().getLottery_id());
                SlotBroadcastReceiver.sendRewarded(app, award, scene);
                // reload moves the claimed raffle aside as spent and starts a new load, so the
                // next page gets a fresh raffle.
                SlotHelper.getInstance(app).get().reload();
                return award;
            }
        }.async().add(new TaskListenerImpl<WinAward>() {
            @Override
            public void onSuccess(WinAward award) {
                super.onSuccess(award);
                mResult.setText(getResources().getString(R.string.lucky_dog_slot_won, describe(award)));
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                LogUtils.e(TAG, "claim: failed", error);
                mResult.setText(getResources().getString(R.string.lucky_dog_slot_failed, error.getMessage()));
                // A throw from the claim skips the record, broadcast and reload, so the same
                // raffle can be played again.
                mPlay.setEnabled(true);
            }
        }).exec();
    }

    private String describe(WinAward award) {
        // Type 2 is described as cash; any other type is described as points.
        int text = award.getType() == 2 ? R.string.lucky_dog_award_cash : R.string.lucky_dog_award_points;
        return getResources().getString(text, award.getContent());
    }
}
