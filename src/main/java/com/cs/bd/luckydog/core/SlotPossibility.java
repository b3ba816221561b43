package com.cs.bd.luckydog.core;

import com.cs.bd.luckydog.core.activity.slot.strategy.SlotViewStrategies;
import com.cs.bd.luckydog.core.http.bean.RaffleResp;

import flow.frame.util.JSON;
import flow.frame.util.JSONBean;

/**
 * Whether a scene may show the slot now, and why not. An available one carries the slot raffle
 * that the slot page plays.
 */
public class SlotPossibility extends JSONBean {

    private int mScene;
    private SlotViewStrategies mStrategy;
    private String mMsg;
    private RaffleResp mBean;

    public SlotPossibility(int scene, SlotViewStrategies strategy, String msg) {
        mScene = scene;
        mStrategy = strategy;
        mMsg = msg;
    }

    public SlotPossibility setBean(RaffleResp bean) {
        mBean = bean;
        return this;
    }

    public RaffleResp getBean() {
        return mBean;
    }

    public int getScene() {
        return mScene;
    }

    public SlotViewStrategies getStrategy() {
        return mStrategy;
    }

    public boolean isAvailable() {
        return mStrategy != null && mStrategy.isAvailable();
    }

    public String getMsg() {
        return mMsg;
    }

    /**
     * Null for null or malformed json.
     */
    public static SlotPossibility from(String json) {
        return JSON.from(json, SlotPossibility.class);
    }
}
