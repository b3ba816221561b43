package com.cs.bd.luckydog.core.http.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.JSONBean;

/**
 * A raffle event: the slot event or a custom one, with its plays a day.
 */
public class Event extends JSONBean {
    @SerializedName("id")
    private int mId;
    @SerializedName("count_limitation")
    private int mCountLimitation;
    @SerializedName("slot")
    private boolean mSlot;

    public int getId() {
        return mId;
    }

    public int getCountLimitation() {
        return mCountLimitation;
    }

    public boolean isSlot() {
        return mSlot;
    }
}
