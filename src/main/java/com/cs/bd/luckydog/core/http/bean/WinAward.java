package com.cs.bd.luckydog.core.http.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.JSONBean;

/**
 * An award won in a raffle. Types: 1 points, 2 cash; the content is the amount as text.
 */
public class WinAward extends JSONBean {
    public static final int TYPE_POINT = 1;
    public static final int TYPE_CASH = 2;

    @SerializedName("id")
    private long mId;
    @SerializedName("lottery_id")
    private Integer mLotteryId;
    @SerializedName("type")
    private int mType;
    @SerializedName("content")
    private String mContent;

    public long getId() {
        return mId;
    }

    public Integer getLottery_id() {
        return mLotteryId;
    }

    /**
     * The slot page can only show the award types it knows.
     */
    public boolean isSupportSlot() {
        return mType == TYPE_POINT || mType == TYPE_CASH;
    }

    public int getType() {
        return mType;
    }

    public String getContent() {
        return mContent;
    }
}
