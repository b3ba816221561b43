/*
 * A request body for a redeem, filled by chaining setters and turned into JSON under the
 * @SerializedName keys. Any field left unset keeps its Java default: 0 for the int fields and null
 * for the strings. So an unset cost type or pay account type is 0, which matches neither code 1
 * nor code 2.
 */
package com.cs.bd.luckydog.core.http.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.JSONBean;

/**
 * A redeem request. Cost types: 1 points, 2 cash; pay account types: 1 email, 2 mobile.
 */
public class RedeemParams extends JSONBean {
    /**
     * The fields have no getters; they are only written through the setters below and read when
     * the object is serialized.
     */
    @SerializedName("goods_id")
    private int mGoodsId;
    @SerializedName("remark")
    private String mRemark;
    @SerializedName("cost_type")
    private int mCostType;
    @SerializedName("nick_name")
    private String mNickName;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("gender")
    private int mGender;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("pay_account")
    private String mPayAccount;
    @SerializedName("pay_account_type")
    private int mPayAccountType;

    /**
     * Each setter stores one value and returns this, so a request reads as one expression, e.g.
     * new RedeemParams().setGoodsId(3).setCostType(1).setPayAccountType(2).
     */
    public RedeemParams setGoodsId(int goodsId) {
        mGoodsId = goodsId;
        return this;
    }

    public RedeemParams setRemark(String remark) {
        mRemark = remark;
        return this;
    }

    public RedeemParams setCostType(int costType) {
        mCostType = costType;
        return this;
    }

    public RedeemParams setNickName(String nickName) {
        mNickName = nickName;
        return this;
    }

    public RedeemParams setEmail(String email) {
        mEmail = email;
        return this;
    }

    public RedeemParams setGender(int gender) {
        mGender = gender;
        return this;
    }

    public RedeemParams setCountry(String country) {
        mCountry = country;
        return this;
    }

    public RedeemParams setPayAccount(String payAccount) {
        mPayAccount = payAccount;
        return this;
    }

    public RedeemParams setPayAccountType(int payAccountType) {
        mPayAccountType = payAccountType;
        return this;
    }
}
