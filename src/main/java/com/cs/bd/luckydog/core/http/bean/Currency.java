/*
 * Currency data from CurrencyAction: a dollar rate, a scale and a local currency name, filled by
 * Gson from the annotated keys.
 */
package com.cs.bd.luckydog.core.http.bean;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.JSON;
import flow.frame.util.JSONBean;

public class Currency extends JSONBean {
    /**
     * Missing keys leave the rate and the scale at 0, while the currency name stays null.
     */
    @SerializedName("dollar_currency_rate")
    private double mDollarCurrencyRate;
    @SerializedName("scale")
    private int mScale;
    @SerializedName("local_currency")
    private String mLocalCurrency;

    @Nullable
    public static Currency from(String json) {
        return JSON.from(json, Currency.class);
    }

    public double getDollar_currency_rate() {
        return mDollarCurrencyRate;
    }

    public int getScale() {
        return mScale;
    }

    public String getLocalCurrency() {
        return mLocalCurrency;
    }
}
