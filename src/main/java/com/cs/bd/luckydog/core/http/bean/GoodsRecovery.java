package com.cs.bd.luckydog.core.http.bean;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.JSON;
import flow.frame.util.JSONBean;

/**
 * When the goods stock is next restored (ms since the epoch).
 */
public class GoodsRecovery extends JSONBean {
    @SerializedName("recovery_time")
    private long mRecoveryTime;

    @Nullable
    public static GoodsRecovery from(String json) {
        return JSON.from(json, GoodsRecovery.class);
    }

    public long getRecoveryTime() {
        return mRecoveryTime;
    }
}
