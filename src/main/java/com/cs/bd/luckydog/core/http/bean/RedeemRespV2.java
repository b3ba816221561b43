/*
 * Parses a redeem reply into its record and the user's balance through JSON.from; the two fields
 * have no getters here.
 */
package com.cs.bd.luckydog.core.http.bean;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.JSON;
import flow.frame.util.JSONBean;

/**
 * A redeem's record and the balance after it.
 */
public class RedeemRespV2 extends JSONBean {
    @SerializedName("record")
    private RedeemRecord mRecord;
    @SerializedName("user")
    private UserInfoV2 mUser;

    /**
     * Marked Nullable, so callers check the result before use.
     */
    @Nullable
    public static RedeemRespV2 from(String json) {
        return JSON.from(json, RedeemRespV2.class);
    }
}
