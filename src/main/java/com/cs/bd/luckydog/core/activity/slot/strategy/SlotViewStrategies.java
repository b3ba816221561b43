package com.cs.bd.luckydog.core.activity.slot.strategy;

import android.content.Context;

/**
 * Slot styles that the A/B config gives per scene: 0 disabled, 1 play without ad, 2 an ad before
 * every reward. Travels by name in JSON.
 */
public enum SlotViewStrategies {
    DISABLE(0, false),
    FREE(1, false),
    AD_BEFORE_REWARD(2, true);

    private final int mStyle;
    private final boolean mRewardAfterAd;

    SlotViewStrategies(int style, boolean rewardAfterAd) {
        mStyle = style;
        mRewardAfterAd = rewardAfterAd;
    }

    /**
     * An unknown style counts as disabled.
     */
    public static SlotViewStrategies getSlotStrategy(int style) {
        for (SlotViewStrategies strategy : values()) {
            if (strategy.mStyle == style) {
                return strategy;
            }
        }
        return DISABLE;
    }

    public boolean isAvailable() {
        return this != DISABLE;
    }

    public boolean isRewardAfterAd() {
        return mRewardAfterAd;
    }

    /**
     * Every play of a style that rewards after an ad needs one, whatever the day's count.
     */
    public boolean needShowAd(Context context, int todayCount) {
        return mRewardAfterAd;
    }
}
