/*
 * Carries the parameters for a coin consume or reward report (order, price, goods, description and
 * an extra string) as a JSON bean, and is the argument type of consumeSync in the SDK interface.
 * Setters return the instance so a parcel can be built in one chain, and from rebuilds one from a
 * JSON string.
 */
package com.cs.bd.luckydog.core;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.JSON;
import flow.frame.util.JSONBean;

public class ConsumeParamsParcel extends JSONBean {
    public static final String TAG = "ConsumeParamsParcel";

    /**
     * Each JSON key is fixed to the field's name, "m" prefix included; changing a key would stop
     * it matching JSON written with the old key.
     */
    @SerializedName("mOrderId")
    private String mOrderId;
    @SerializedName("mPrice")
    private String mPrice;
    /**
     * Price type and goods type are primitive ints, so they read as 0 when never set or when the
     * key is absent.
     */
    @SerializedName("mPriceType")
    private int mPriceType;
    @SerializedName("mGoodsId")
    private String mGoodsId;
    @SerializedName("mGoodsType")
    private int mGoodsType;
    @SerializedName("mGoodsName")
    private String mGoodsName;
    @SerializedName("mDescription")
    private String mDescription;
    @SerializedName("mExtra")
    private String mExtra;

    @Nullable
    public static ConsumeParamsParcel from(String str) {
        return JSON.from(str, ConsumeParamsParcel.class);
    }

    public String getOrderId() {
        return mOrderId;
    }

    /**
     * Chaining example: new ConsumeParamsParcel().setOrderId(id).setPrice(p).setGoodsId(g) builds
     * a parcel in one expression.
     */
    public ConsumeParamsParcel setOrderId(String orderId) {
        mOrderId = orderId;
        return this;
    }

    public String getPrice() {
        return mPrice;
    }

    public ConsumeParamsParcel setPrice(String price) {
        mPrice = price;
        return this;
    }

    public int getPriceType() {
        return mPriceType;
    }

    public ConsumeParamsParcel setPriceType(int priceType) {
        mPriceType = priceType;
        return this;
    }

    public String getGoodsId() {
        return mGoodsId;
    }

    public ConsumeParamsParcel setGoodsId(String goodsId) {
        mGoodsId = goodsId;
        return this;
    }

    public int getGoodsType() {
        return mGoodsType;
    }

    public ConsumeParamsParcel setGoodsType(int goodsType) {
        mGoodsType = goodsType;
        return this;
    }

    public String getGoodsName() {
        return mGoodsName;
    }

    public ConsumeParamsParcel setGoodsName(String goodsName) {
        mGoodsName = goodsName;
        return this;
    }

    public String getDescription() {
        return mDescription;
    }

    public ConsumeParamsParcel setDescription(String description) {
        mDescription = description;
        return this;
    }


    public String getExtra() {
        return mExtra;
    }

    public ConsumeParamsParcel setExtra(String extra) {
        mExtra = extra;
        return this;
    }

}
