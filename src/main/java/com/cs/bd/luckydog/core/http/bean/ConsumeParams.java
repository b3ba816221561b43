/*
 * The game builds this with chained setters, each returning the same object. ConsumeAction then
 * copies every serialized field into the request body under the names given in the annotations.
 */
package com.cs.bd.luckydog.core.http.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.JSONBean;

/**
 * A purchase the game reports, recorded by the server as an order.
 */
public class ConsumeParams extends JSONBean {
    @SerializedName("order_id")
    private String mOrderId;
    /**
     * The price is kept as text, so the game's own formatting is sent unchanged.
     */
    @SerializedName("price")
    private String mPrice;
    /**
     * An int, so an unset price type is sent as 0 rather than left out.
     */
    @SerializedName("price_type")
    private int mPriceType;
    @SerializedName("goods_id")
    private String mGoodsId;
    /**
     * Also an int: when the goods type is never set, 0 goes to the server.
     */
    @SerializedName("goods_type")
    private int mGoodsType;
    @SerializedName("goods_name")
    private String mGoodsName;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("extra")
    private String mExtra;

    public ConsumeParams setOrderId(String orderId) {
        mOrderId = orderId;
        return this;
    }

    public ConsumeParams setPrice(String price) {
        mPrice = price;
        return this;
    }

    public ConsumeParams setPriceType(int priceType) {
        mPriceType = priceType;
        return this;
    }

    public ConsumeParams setGoodsId(String goodsId) {
        mGoodsId = goodsId;
        return this;
    }

    public ConsumeParams setGoodsType(int goodsType) {
        mGoodsType = goodsType;
        return this;
    }

    public ConsumeParams setGoodsName(String goodsName) {
        mGoodsName = goodsName;
        return this;
    }

    public ConsumeParams setDescription(String description) {
        mDescription = description;
        return this;
    }

    public ConsumeParams setExtra(String extra) {
        mExtra = extra;
        return this;
    }
}
