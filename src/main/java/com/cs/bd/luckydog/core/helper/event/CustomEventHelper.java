package com.cs.bd.luckydog.core.helper.event;

import android.content.Context;

import com.cs.bd.luckydog.core.http.api.ClaimActionV2;
import com.cs.bd.luckydog.core.http.api.EventsAction;
import com.cs.bd.luckydog.core.http.api.RaffleAction;
import com.cs.bd.luckydog.core.http.bean.Events;
import com.cs.bd.luckydog.core.http.bean.RaffleResp;
import com.cs.bd.luckydog.core.util.LogUtils;

import flow.frame.async.Task;
import flow.frame.http.HttpException;

/**
 * Custom events: the game names an event by its id (the sequence), and the server raffles its
 * award. Calls block; run them off the main thread.
 */
public class CustomEventHelper {

    public static final String TAG = "CustomEventHelper";

    static final String MSG_CLAIMED = "Claim successfully";
    static final String MSG_RAFFLED = "Raffle successfully";
    static final String MSG_QUERIED = "Query successfully";

    private static volatile CustomEventHelper sInstance;

    private final Requester mRequester = new Requester();

    public static CustomEventHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CustomEventHelper.class) {
                if (sInstance == null) {
                    sInstance = new CustomEventHelper();
                }
            }
        }
        return sInstance;
    }

    private CustomEventHelper() {
    }

    public Requester getRequester() {
        return mRequester;
    }

    /**
     * Raffles the event and claims the award into the balance.
     */
    public CustomEventResult launchSync(int sequence) {
        try {
            RaffleResp resp = new RaffleAction(false, sequence).proceed();
            new ClaimActionV2(resp).proceed();
            return new CustomEventResult(sequence, MSG_CLAIMED, resp, null);
        } catch (Exception e) {
            return failure(sequence, e);
        }
    }

    /**
     * Raffles the event only; the next user info with force settlement settles the award.
     */
    public CustomEventResult launchWithLocalSettlementSync(int sequence) {
        try {
            RaffleResp resp = new RaffleAction(false, sequence).setLocalSettlement().proceed();
            return new CustomEventResult(sequence, MSG_RAFFLED, resp, null);
        } catch (Exception e) {
            return failure(sequence, e);
        }
    }

    /**
     * The event's award without claiming it: the server keeps it pending, and the next launch
     * claims that same award.
     */
    public CustomEventResult querySync(int sequence) {
        try {
            RaffleResp resp = new RaffleAction(false, sequence).proceed();
            return new CustomEventResult(sequence, MSG_QUERIED, resp, null);
        } catch (Exception e) {
            return failure(sequence, e);
        }
    }

    private static CustomEventResult failure(int sequence, Exception e) {
        LogUtils.e(TAG, "event " + sequence + " failed", e);
        int code = e instanceof HttpException ? ((HttpException) e).getCode() : 0;
        return new CustomEventResult(sequence, e.getMessage(), null, code);
    }

    /**
     * Keeps the server's list of events; the slot helper finds the slot event in it.
     */
    public static class Requester {

        private volatile Events mEvents;
        private boolean mLoading;

        /**
         * Fetches the list on a worker thread unless it is cached or a fetch runs.
         */
        public synchronized void load() {
            if (mEvents != null || mLoading) {
                return;
            }
            mLoading = true;
            new Task<Void, Void>() {
                @Override
                public Void exec(Void nil) {
                    try {
                        getSync();
                    } catch (Exception e) {
                        LogUtils.e(TAG, "load: events failed", e);
                    } finally {
                        synchronized (Requester.this) {
                            mLoading = false;
                        }
                    }
                    return null;
                }
            }.async().exec();
        }

        /**
         * The cached list, or a fresh one fetched on the calling thread.
         */
        public Events getSync() throws Exception {
            Events events = mEvents;
            if (events == null) {
                events = new EventsAction().proceed();
                mEvents = events;
            }
            return events;
        }
    }
}
