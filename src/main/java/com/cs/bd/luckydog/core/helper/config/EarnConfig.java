package com.cs.bd.luckydog.core.helper.config;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.util.Pair;

/**
 * Plays per event on the current day (UTC days of the server's time).
 */
public class EarnConfig {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final SharedPreferences mPrefs;

    EarnConfig(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    /**
     * @return (day index, plays that day), or null when the event has no play on that day
     */
    @Nullable
    public synchronized Pair<Long, Integer> getEventRecord(long timestamp, int lotteryId) {
        long day = timestamp / DAY_MS;
        if (mPrefs.getLong("day_" + lotteryId, -1) != day) {
            return null;
        }
        return Pair.create(day, mPrefs.getInt("count_" + lotteryId, 0));
    }

    public synchronized void addEventRecord(long timestamp, int lotteryId) {
        Pair<Long, Integer> record = getEventRecord(timestamp, lotteryId);
        mPrefs.edit()
                .putLong("day_" + lotteryId, timestamp / DAY_MS)
                .putInt("count_" + lotteryId, record == null ? 1 : record.second + 1)
                .apply();
    }
}
