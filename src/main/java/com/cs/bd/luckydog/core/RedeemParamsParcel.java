/*
 * Holds the user and payment details for one redemption, built up through chained setters and read
 * back through getters. It is passed around as JSON: from() turns a JSON string back into an
 * instance, and JSONBean is the base the class extends for that JSON form. A parcel made with new
 * starts with every int field at 0 and every String field at null until a setter runs.
 */
package com.cs.bd.luckydog.core;

import androidx.annotation.Nullable;

import flow.frame.util.JSON;
import flow.frame.util.JSONBean;

/**
 * 兑换参数，以 JSON 形式传递
 */
public class RedeemParamsParcel extends JSONBean {
    public static final String TAG = "RedeemParamsParcel";
    private int mGoodsId;
    private String mRemark;
    private int mCostType;
    private String mNickName;
    private String mEmail;
    private int mGender;
    private String mCountry;
    private String mPayAccount;
    private int mPayAccountType;

    /**
     * Delegates to JSON.from for this class; the annotation warns that the result may be null, so
     * callers must check it before use.
     */
    @Nullable
    public static RedeemParamsParcel from(String json) {
        return JSON.from(json, RedeemParamsParcel.class);
    }

    public int getGoodsId() {
        return mGoodsId;
    }

    /**
     * Each setter returns this, so several fields can be set in one expression, e.g. new
     * RedeemParamsParcel().setGoodsId(3).setRemark("x").
     */
    public RedeemParamsParcel setGoodsId(int goodsId) {
        mGoodsId = goodsId;
        return this;
    }

    public String getRemark() {
        return mRemark;
    }

    public RedeemParamsParcel setRemark(String remark) {
        mRemark = remark;
        return this;
    }

    public int getCostType() {
        return mCostType;
    }

    public RedeemParamsParcel setCostType(int costType) {
        mCostType = costType;
        return this;
    }

    public String getNickName() {
        return mNickName;
    }

    public RedeemParamsParcel setNickName(String nickName) {
        this.mNickName = nickName;
        return this;
    }

    public String getEmail() {
        return mEmail;
    }

    public RedeemParamsParcel setEmail(String email) {
        this.mEmail = email;
        return this;
    }

    public int getGender() {
        return mGender;
    }

    public RedeemParamsParcel setGender(int gender) {
        this.mGender = gender;
        return this;
    }

    public String getCountry() {
        return mCountry;
    }

    public RedeemParamsParcel setCountry(String country) {
        this.mCountry = country;
        return this;
    }

    public String getPayAccount() {
        return mPayAccount;
    }

    public RedeemParamsParcel setPayAccount(String payAccount) {
        this.mPayAccount = payAccount;
        return this;
    }

    public int getPayAccountType() {
        return mPayAccountType;
    }

    public RedeemParamsParcel setPayAccountType(int payAccountType) {
        this.mPayAccountType = payAccountType;
        return this;
    }
}
