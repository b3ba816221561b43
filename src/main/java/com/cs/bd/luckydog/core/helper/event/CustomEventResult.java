package com.cs.bd.luckydog.core.helper.event;

import com.cs.bd.luckydog.core.http.bean.RaffleResp;

import flow.frame.util.JSON;
import flow.frame.util.JSONBean;

/**
 * The outcome of a custom event. A failure carries the server's message and code (0 when the
 * server sent none) or, before setup, no code at all.
 */
public class CustomEventResult extends JSONBean {

    private Integer mSequence;
    private String mMsg;
    private RaffleResp mResp;
    private Integer mErrorCode;

    public CustomEventResult(Integer sequence, String msg, RaffleResp resp, Integer errorCode) {
        mSequence = sequence;
        mMsg = msg;
        mResp = resp;
        mErrorCode = errorCode;
    }

    public boolean isSuccessful() {
        return mErrorCode == null && mResp != null;
    }

    public String getMsg() {
        return mMsg;
    }

    public RaffleResp getResp() {
        return mResp;
    }

    public Integer getErrorCode() {
        return mErrorCode;
    }

    /**
     * Null for null or malformed json.
     */
    public static CustomEventResult from(String json) {
        return JSON.from(json, CustomEventResult.class);
    }
}
