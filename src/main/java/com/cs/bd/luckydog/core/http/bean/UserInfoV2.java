package com.cs.bd.luckydog.core.http.bean;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.JSON;
import flow.frame.util.JSONBean;

/**
 * The user's balance: points, and cash as text in dollars.
 */
public class UserInfoV2 extends JSONBean {
    @SerializedName("point")
    private Integer mPoint;
    @SerializedName("cash")
    private String mCash;
    @SerializedName("currency")
    private String mCurrency;
    @SerializedName("country")
    private String mCountry;

    @Nullable
    public static UserInfoV2 from(String json) {
        return JSON.from(json, UserInfoV2.class);
    }

    /**
     * A reply without points means none: fills in 0 so getPoint() can answer.
     */
    public void makeUpPoint() {
        if (mPoint == null) {
            mPoint = 0;
        }
    }

    public int getPoint() {
        return mPoint;
    }

    public String getCash() {
        return mCash;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getCountry() {
        return mCountry;
    }
}
