package com.cs.bd.luckydog.core.http.bean;

import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.JSON;
import flow.frame.util.JSONBean;

import java.util.List;

/**
 * A raffle's result: the raffled event and its pending awards, and the server's time.
 */
public class RaffleResp extends JSONBean {
    @SerializedName("now")
    private long mNow;
    @SerializedName("events")
    private List<Event> mEvents;
    @SerializedName("awards")
    private List<WinAward> mAwards;
    /**
     * Elapsed realtime when the reply arrived: Gson keeps this default for a server reply (which
     * has no such key) and restores it from the bean's own JSON.
     */
    @SerializedName("local_elapsed")
    private long mLocalElapsed = SystemClock.elapsedRealtime();

    @Nullable
    public static RaffleResp from(String json) {
        return JSON.from(json, RaffleResp.class);
    }

    @Nullable
    public Event getFirstEvent() {
        return mEvents == null || mEvents.isEmpty() ? null : mEvents.get(0);
    }

    @Nullable
    public WinAward getFirstAward() {
        return isSupport() ? mAwards.get(0) : null;
    }

    public List<WinAward> getAwards() {
        return mAwards;
    }

    public boolean isSupport() {
        return mAwards != null && !mAwards.isEmpty();
    }

    /**
     * The server's time now: its time at the reply carried forward by the time elapsed since.
     */
    public long mapNowTimestamp() {
        return mNow + SystemClock.elapsedRealtime() - mLocalElapsed;
    }
}
