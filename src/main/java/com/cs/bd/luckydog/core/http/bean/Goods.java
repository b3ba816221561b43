/*
 * One entry of GoodsAction's list, filled by Gson from the annotated keys and read only through
 * getters.
 */
package com.cs.bd.luckydog.core.http.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.JSONBean;

/**
 * A redeemable item. Types: 1 gift card, 2 cash. The price is in dollars, as text.
 */
public class Goods extends JSONBean {
    @SerializedName("id")
    private int mId;
    @SerializedName("type")
    private int mType;
    @SerializedName("name")
    private String mName;
    @SerializedName("image")
    private String mImage;
    @SerializedName("price")
    private String mPrice;
    /**
     * The cost in points, kept apart from the dollar price text.
     */
    @SerializedName("point_price")
    private int mPointPrice;
    @SerializedName("description")
    private String mDescription;
    /**
     * Stock and redeem way are ints, so a reply without these keys reads as 0 for each.
     */
    @SerializedName("stock")
    private int mStock;
    @SerializedName("redeem_way")
    private int mRedeemWay;

    public int getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public String getImage() {
        return mImage;
    }

    public String getPrice() {
        return mPrice;
    }

    public int getPointPrice() {
        return mPointPrice;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getStock() {
        return mStock;
    }

    public int getRedeemWay() {
        return mRedeemWay;
    }
}
