/*
 * Holds one immutable set of statistic fields for an upload, assembled by the nested Builder. The
 * context-taking Builder constructor fills defaults from LuckyDogCore: the product flag from
 * weridProduct and, when the configured product id is non-zero, the entrance. Setters then
 * override single fields, and build copies them all into final fields. Builder.toString writes
 * every field except the Context as a JSON object that Builder.fromJson reads back into a new
 * Builder, so a pending record can be kept as text and rebuilt later.
 */
package com.cs.bd.luckydog.core.statistic;

import android.content.Context;

import com.cs.bd.commerce.util.io.StringUtils;
import com.cs.bd.luckydog.core.LuckyDogCore;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticParams {

    /**
     * Name of an integer resource whose mere presence in the app's package makes weridProduct
     * return false.
     */
    public static final String XML_NAME_KEYBOARD_NEW_STATISTIC = "cfg_commerce_keyboard_new_statistic";

    public final Context mContext;
    public final boolean mIsWeridProduct;
    /**
     * 结果分类，1-成功
     */
    public final int mOptionResults;

    /**
     * 操作代码，在此页面唯一的标示符
     */
    public final String mOptionCode;

    /**
     * 调用处对应的功能ID
     */
    public final int mFunID;

    public final String mSender;

    public final String mEntrance;

    /**
     * 标识子级功能操作对象的分类
     */
    public final String mTabCategory;
    public final String mPosition;

    /**
     * 此次操作相关的对象, 比如对应的商品ID, 包名
     */
    public final String mAssociatedObj;

    /**
     * 此次操作相关的id
     */
    public final String mAId;

    /**
     * 备注
     */
    public final String mRemark;

    /**
     * Copies each builder field once; because the fields are final, later setter calls on the same
     * builder do not reach this instance.
     */
    public StatisticParams(Builder builder) {
        mContext = builder.mContext;
        mOptionResults = builder.mOptionResults;
        mOptionCode = builder.mOptionCode;
        mFunID = builder.mFunId;
        mSender = builder.mSender;
        mEntrance = builder.mEntrance;
        mTabCategory = builder.mTabCategory;
        mPosition = builder.mPosition;
        mAssociatedObj = builder.mAssociatedObj;
        mAId = builder.mAId;
        mRemark = builder.mRemark;
        mIsWeridProduct = builder.mIsWeridProduct;
    }

    public static class Builder {

        private final Context mContext;
        private boolean mIsWeridProduct;
        /**
         * Defaults to 1, the success value, so callers only set it for other results.
         */
        private int mOptionResults = 1;
        private final String mOptionCode;
        private int mFunId;
        private String mEntrance;
        private String mSender;
        private String mTabCategory;
        private String mPosition;
        private String mAssociatedObj;
        private String mAId;
        private String mRemark;

        /**
         * Leaves the context null and does not consult LuckyDogCore, so entrance and the product
         * flag stay null and false unless set through the setters.
         */
        public Builder(int fromFunId,
                String optionCode) {
            mContext = null;
            mFunId = fromFunId;
            mOptionCode = optionCode;
        }

        public Builder(Context context,
                int fromFunId,
                String optionCode) {
            // Keeps the application context, which lives as long as the process, instead of the
            // passed one; context must be non-null here.
            mContext = context.getApplicationContext();
            mFunId = fromFunId;
            mOptionCode = optionCode;
            // cid
            String cid = LuckyDogCore.getInstance().getParams().getCID();
            // Used only as a default entrance: 0 means none is configured and leaves mEntrance
            // null, while for example 12 becomes the entrance "12".
            int statisticsPayId = LuckyDogCore.getInstance().getParams().get105StatisticsProductId();
            // 是否怪异产品
            boolean weridProduct = StatisticParams.weridProduct(LuckyDogCore.getInstance().getApp(), cid);
            mIsWeridProduct = weridProduct;

            if (statisticsPayId != 0) {
                mEntrance = StringUtils.toString(statisticsPayId);
            }
        }

        @Override
        public String toString() {
            // Emits JSON that fromJson can parse: numbers and booleans bare, strings through quote
            // so a null stays JSON null and quotes or backslashes are escaped. mContext is left
            // out and must be supplied again when reading.
            return "{" +
                    "\"mIsWeridProduct\":" +
                    mIsWeridProduct +
                    ",\"mOptionResults\":" +
                    mOptionResults +
                    ",\"mOptionCode\":" +
                    quote(mOptionCode) +
                    ",\"mSender\":" +
                    quote(mSender) +
                    ",\"mEntrance\":" +
                    quote(mEntrance) +
                    ",\"mTabCategory\":" +
                    quote(mTabCategory) +
                    ",\"mPosition\":" +
                    quote(mPosition) +
                    ",\"mAssociatedObj\":" +
                    quote(mAssociatedObj) +
                    ",\"mAId\":" +
                    quote(mAId) +
                    ",\"mRemark\":" +
                    quote(mRemark) +
                    ",\"mFunId\":" +
                    mFunId +
                    '}';
        }

        /**
         * Every key is required; a missing key makes get, getBoolean or getInt throw
         * JSONException. The builder is first made with the context constructor, which queries
         * LuckyDogCore, and its fields are then overwritten so stored values win, including a
         * stored null entrance over the configured default.
         */
        public static Builder fromJson(Context context, JSONObject json) throws JSONException {
            boolean mIsWeridProduct = json.getBoolean("mIsWeridProduct");
            int mOptionResults = json.getInt("mOptionResults");
            String mOptionCode = stringOrNull(json, "mOptionCode");
            String mSender = stringOrNull(json, "mSender");
            String mEntrance = stringOrNull(json, "mEntrance");
            String mTabCategory = stringOrNull(json, "mTabCategory");
            String mPosition = stringOrNull(json, "mPosition");
            String mAssociatedObj = stringOrNull(json, "mAssociatedObj");
            String mAId = stringOrNull(json, "mAId");
            String mRemark = stringOrNull(json, "mRemark");
            int mFunId = json.getInt("mFunId");

            Builder builder = new Builder(context, mFunId, mOptionCode);

            builder.mIsWeridProduct = mIsWeridProduct;
            builder.mOptionResults = mOptionResults;
            builder.mSender = mSender;
            builder.mEntrance = mEntrance;
            builder.mTabCategory = mTabCategory;
            builder.mPosition = mPosition;
            builder.mAssociatedObj = mAssociatedObj;
            builder.mAId = mAId;
            builder.mRemark = mRemark;
            builder.mFunId = mFunId;

            return builder;
        }

        /** A null value is written as JSON null, so that it reads back as null. */
        private static String quote(String value) {
            return value == null ? "null" : JSONObject.quote(value);
        }

        /**
         * Separates an explicit JSON null, returned as null, from a real string; getString alone
         * would turn that null into the text "null".
         */
        private static String stringOrNull(JSONObject json, String name) throws JSONException {
            return json.get(name) == JSONObject.NULL ? null : json.getString(name);
        }

        public Builder sender(String sender) {
            mSender = sender;
            return this;
        }

        public Builder optionResults(int res) {
            mOptionResults = res;
            return this;
        }

        public Builder tabCategory(String tabCategory) {
            mTabCategory = tabCategory;
            return this;
        }

        public Builder entrance(String entrance) {
            mEntrance = entrance;
            return this;
        }

        public Builder position(String position) {
            mPosition = position;
            return this;
        }

        public Builder associatedObj(String associatedObj) {
            mAssociatedObj = associatedObj;
            return this;
        }

        public Builder aId(String aId) {
            mAId = aId;
            return this;
        }

        public Builder remark(String remark) {
            mRemark = remark;
            return this;
        }

        public Builder weridProduct(boolean isWerid) {
            mIsWeridProduct = isWerid;
            return this;
        }

        /**
         * Can be called more than once; each call snapshots the builder's current fields into a
         * new instance.
         */
        public StatisticParams build() {
            return new StatisticParams(this);
        }
    }

    /**
     * 是否怪异产品，属于怪异产品时为true，否则false；
     * 应用配置了 cfg_commerce_keyboard_new_statistic 时一律为false
     * cid值：4、9、39、90、53
     */
    public static boolean weridProduct(Context context, String cid) {
        // getIdentifier returns 0 when no integer resource of that name exists in the app's
        // package, so only the resource's presence, not its value, forces false.
        int strId = context.getResources()
                .getIdentifier(XML_NAME_KEYBOARD_NEW_STATISTIC, "integer",
                        context.getPackageName());
        if (strId != 0) {
            return false;
        }
        // cid must be non-null, since the first comparison calls cid.equals. Matching is on exact
        // strings: "39" gives true, "390" gives false.
        return cid.equals("4") || cid.equals("9") || cid.equals("39") ||
                "90".equals(cid) || cid.equals("53");
    }

}
