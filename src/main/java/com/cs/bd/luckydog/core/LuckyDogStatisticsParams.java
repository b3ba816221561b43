/*
 * Builds statistics parameters for LuckyDog events, fixing the function id from
 * Statistics.getFunId() and an operation name of "luckysub_" plus the action id. The setters are
 * overridden to return this Builder so chains keep the subclass type, while entrance, aId and
 * remark throw so app code cannot set them.
 */
package com.cs.bd.luckydog.core;

import android.content.Context;

import com.cs.bd.luckydog.core.statistic.StatisticParams;
import com.cs.bd.luckydog.core.statistic.Statistics;

/**
 * <p/>Describe LuckyDog统计上传的参数
 */
public class LuckyDogStatisticsParams extends StatisticParams {

    /**
     * Private, so instances come only from Builder.build.
     */
    private LuckyDogStatisticsParams(StatisticParams.Builder builder) {
        super(builder);
    }

    public static class Builder extends StatisticParams.Builder {

        public Builder(Context context, int actionId) {
            // Action id 5 becomes "luckysub_5"; the context argument is not used.
            super(Statistics.getFunId(), "luckysub_" + actionId);
        }

        @Override
        public Builder sender(String sender) {
            super.sender(sender);
            return this;
        }

        @Override
        public Builder tabCategory(String tabCategory) {
            super.tabCategory(tabCategory);
            return this;
        }

        @Override
        public Builder position(String position) {
            super.position(position);
            return this;
        }

        @Override
        public Builder associatedObj(String associatedObj) {
            super.associatedObj(associatedObj);
            return this;
        }

        @Override
        public Builder optionResults(int optionResults) {
            super.optionResults(optionResults);
            return this;
        }

        /**
         * Declared to return the base builder, so calls chained after it resolve to
         * StatisticParams.Builder methods.
         */
        @Override
        public StatisticParams.Builder weridProduct(boolean weridProduct) {
            super.weridProduct(weridProduct);
            return this;
        }

        /**
         * App不可设置入口
         */
        @Deprecated
        @Override
        public Builder entrance(String entrance) throws RuntimeException {
            // Throws on every call, so a chain that includes it never reaches build.
            throw new RuntimeException("App is NOT allow set entrance.");
        }

        /**
         * App不能设置该ID
         */
        @Deprecated
        @Override
        public Builder aId(String aId) throws RuntimeException {
            throw new RuntimeException("App is NOT allow set aId.");
        }

        /**
         * App没有权限操作Remark字段
         */
        @Deprecated
        @Override
        public Builder remark(String remark) throws RuntimeException {
            throw new RuntimeException("App is NOT allow set remark.");
        }

        @Override
        public LuckyDogStatisticsParams build() {
            // Hands this builder to the private constructor, which copies state through the base
            // class.
            return new LuckyDogStatisticsParams(this);
        }
    }

}
