package com.cs.bd.luckydog.core.helper;

import android.content.Context;
import android.util.Pair;

import com.cs.bd.luckydog.core.helper.config.Configs;
import com.cs.bd.luckydog.core.helper.event.CustomEventHelper;
import com.cs.bd.luckydog.core.http.api.RaffleAction;
import com.cs.bd.luckydog.core.http.bean.Event;
import com.cs.bd.luckydog.core.http.bean.RaffleResp;
import com.cs.bd.luckydog.core.util.LogUtils;

import flow.frame.async.Task;
import flow.frame.async.TaskListenerImpl;

/**
 * Keeps the raffle of the slot event that the next slot play claims.
 */
public class SlotHelper {

    public static final String TAG = "SlotHelper";

    private static volatile SlotHelper sInstance;

    private final Context mContext;
    private final Loader mLoader = new Loader();

    public static SlotHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SlotHelper.class) {
                if (sInstance == null) {
                    sInstance = new SlotHelper(context);
                }
            }
        }
        return sInstance;
    }

    private SlotHelper(Context context) {
        mContext = context;
    }

    public Loader get() {
        return mLoader;
    }

    public class Loader {

        private volatile RaffleResp mResp;
        /**
         * The raffle that the last reload dropped. The server draws no more once the day's plays
         * are used up, so this one stands in to tell the day's limit.
         */
        private volatile RaffleResp mSpent;
        private boolean mLoading;
        /**
         * Bumped by reload, so a load started before it cannot store its older result.
         */
        private int mVersion;

        /**
         * The cached raffle; with none, the spent one while the day's plays of its event are used
         * up, so that no play can start from it.
         */
        public RaffleResp get() {
            RaffleResp resp = mResp;
            RaffleResp spent = mSpent;
            return resp == null && spent != null && isUsedUp(spent) ? spent : resp;
        }

        private boolean isUsedUp(RaffleResp resp) {
            if (resp.getFirstAward() == null || resp.getFirstEvent() == null) {
                return false;
            }
            Pair<Long, Integer> record = Configs.getInstance(mContext).getEarnConfig()
                    .getEventRecord(resp.mapNowTimestamp(), resp.getFirstAward().getLottery_id());
            return record != null && record.second >= resp.getFirstEvent().getCountLimitation();
        }

        /**
         * Raffles the slot event on a worker thread unless a result is cached or a load runs. The
         * result is kept on the main thread.
         */
        public synchronized void load() {
            if (mResp != null || mLoading) {
                return;
            }
            mLoading = true;
            final int version = mVersion;
            new Task<Void, RaffleResp>() {
                @Override
                public RaffleResp exec(Void nil) throws Exception {
                    return raffle();
                }
            }.async().add(new TaskListenerImpl<RaffleResp>() {
                @Override
                public void onSuccess(RaffleResp resp) {
                    super.onSuccess(resp);
                    done(version, resp);
                }

                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                    LogUtils.e(TAG, "load: slot raffle failed", error);
                    done(version, null);
                }
            }).exec();
        }

        public synchronized void reload() {
            mVersion++;
            if (mResp != null) {
                mSpent = mResp;
            }
            mResp = null;
            mLoading = false;
            load();
        }

        private synchronized void done(int version, RaffleResp resp) {
            if (version == mVersion) {
                mResp = resp;
                mLoading = false;
            }
        }

        private RaffleResp raffle() throws Exception {
            for (Event event : CustomEventHelper.getInstance(mContext).getRequester().getSync().getEvents()) {
                if (event.isSlot()) {
                    return new RaffleAction(false, event.getId()).proceed();
                }
            }
            LogUtils.d(TAG, "raffle: the server has no slot event");
            return null;
        }
    }
}
