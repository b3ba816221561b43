/*
 * The result of ConsumeAction: the order id the server recorded for the reported purchase. from
 * rebuilds it from JSON and may give null.
 */
package com.cs.bd.luckydog.core.http.bean;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.JSON;
import flow.frame.util.JSONBean;

public class ConsumeResponse extends JSONBean {
    @SerializedName("order_id")
    private String mOrderId;

    @Nullable
    public static ConsumeResponse from(String json) {
        return JSON.from(json, ConsumeResponse.class);
    }

    public String getOrderId() {
        return mOrderId;
    }
}
