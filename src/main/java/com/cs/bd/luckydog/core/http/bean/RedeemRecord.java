/*
 * One redeem entry as Gson fills it from a reply. Only the goods id and name can be read back; id,
 * cost type, cost and time are parsed but have no getters.
 */
package com.cs.bd.luckydog.core.http.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.JSONBean;

public class RedeemRecord extends JSONBean {
    @SerializedName("id")
    private long mId;
    @SerializedName("goods_id")
    private int mGoodsId;
    @SerializedName("goods_name")
    private String mGoodsName;
    @SerializedName("cost_type")
    private int mCostType;
    @SerializedName("cost")
    private String mCost;
    @SerializedName("time")
    private long mTime;

    public int getGoodsId() {
        return mGoodsId;
    }

    public String getGoodsName() {
        return mGoodsName;
    }
}
