/*
 * Holds the values a host passes at init in a mutable bean. Each setter stores one field and
 * returns this so calls chain, and each getter returns the field unchanged. from rebuilds an
 * instance from JSON through JSON.from. No setter checks or converts its value.
 */
package com.cs.bd.luckydog.core;

import android.support.annotation.Nullable;

import flow.frame.util.JSON;
import flow.frame.util.JSONBean;

/**
 * The host's init values. They travel to the service and into the saved config as JSON, and the
 * user and app values go with every server request.
 */
public class Params extends JSONBean {
    /**
     * Unset fields keep Java defaults: null strings, 0 numbers and false flags, so a fresh
     * instance hides nothing and has no keys.
     */
    private String mCid;
    private int mChannel;
    private String mDataChannel;
    private int m105StatisticsProductId;
    private String mBuyChannel;
    private long mInstallTimestamp;
    private boolean mLogEnable;
    private boolean mHelpInit;
    private boolean mTestServer;
    private int mUserFrom;
    private String mApiKey;
    private String mApiSecret;
    private boolean mIsBubbleDragon;
    /**
     * The three hide flags override a page's own show flags in DetailActivity: a true flag hides
     * the view even when the page asks for it.
     */
    private boolean mHideToken;
    private boolean mHideCash;
    private boolean mHideFeedback;
    private String mApiKeyForUpload;
    private String mApiSecretForUpload;

    /**
     * Callers must handle a null result, since the return is annotated Nullable.
     */
    @Nullable
    public static Params from(String json) {
        return JSON.from(json, Params.class);
    }

    /**
     * A fixed value, read without an instance and independent of every field.
     */
    public static String getIntegrationPrefix() {
        return "client_sdk";
    }

    /**
     * Setters return this, e.g. new Params().setCid("1").setChannel(7) builds and fills one object
     * in a single expression.
     */
    public Params setCid(String cid) {
        mCid = cid;
        return this;
    }

    public Params setChannel(int channel) {
        mChannel = channel;
        return this;
    }

    public Params setDataChannel(String dataChannel) {
        mDataChannel = dataChannel;
        return this;
    }

    public Params set105StatisticsProductId(int productId) {
        m105StatisticsProductId = productId;
        return this;
    }

    public Params setBuyChannel(String buyChannel) {
        mBuyChannel = buyChannel;
        return this;
    }

    public Params setInstallTimestamp(long installTimestamp) {
        mInstallTimestamp = installTimestamp;
        return this;
    }

    public Params setLogEnable(boolean logEnable) {
        mLogEnable = logEnable;
        return this;
    }

    public Params setHelpInit(boolean helpInit) {
        mHelpInit = helpInit;
        return this;
    }

    public Params setTestServer(boolean testServer) {
        mTestServer = testServer;
        return this;
    }

    public Params setUserFrom(int userFrom) {
        mUserFrom = userFrom;
        return this;
    }

    public Params setApiKey(String apiKey) {
        mApiKey = apiKey;
        return this;
    }

    public Params setApiSecret(String apiSecret) {
        mApiSecret = apiSecret;
        return this;
    }

    public Params setIsBubbleDragon(boolean isBubbleDragon) {
        mIsBubbleDragon = isBubbleDragon;
        return this;
    }

    public Params setHideToken(boolean hideToken) {
        mHideToken = hideToken;
        return this;
    }

    public Params setHideCash(boolean hideCash) {
        mHideCash = hideCash;
        return this;
    }

    public Params setHideFeedback(boolean hideFeedback) {
        mHideFeedback = hideFeedback;
        return this;
    }

    public Params setApiKeyForUpload(String apiKeyForUpload) {
        mApiKeyForUpload = apiKeyForUpload;
        return this;
    }

    public Params setApiSecretForUpload(String apiSecretForUpload) {
        mApiSecretForUpload = apiSecretForUpload;
        return this;
    }

    /**
     * Reads mCid, which setCid writes; the getter's capitals differ from the setter's.
     */
    public String getCID() {
        return mCid;
    }

    public int getChannel() {
        return mChannel;
    }

    public String getDataChannel() {
        return mDataChannel;
    }

    public int get105StatisticsProductId() {
        return m105StatisticsProductId;
    }

    public String getBuyChannel() {
        return mBuyChannel;
    }

    public long getInstallTimestamp() {
        return mInstallTimestamp;
    }

    public boolean isLogEnable() {
        return mLogEnable;
    }

    /**
     * Only stores and returns the flag; nothing in this class acts on it.
     */
    public boolean isHelpInit() {
        return mHelpInit;
    }

    public boolean isTestServer() {
        return mTestServer;
    }

    public int getUserFrom() {
        return mUserFrom;
    }

    public String getApiKey() {
        return mApiKey;
    }

    public String getApiSecret() {
        return mApiSecret;
    }

    /**
     * The getter drops the "Is" that the field and setter carry.
     */
    public boolean isBubbleDragon() {
        return mIsBubbleDragon;
    }

    public boolean isHideToken() {
        return mHideToken;
    }

    public boolean isHideCash() {
        return mHideCash;
    }

    public boolean isHideFeedback() {
        return mHideFeedback;
    }

    public String getApiKeyForUpload() {
        return mApiKeyForUpload;
    }

    public String getApiSecretForUpload() {
        return mApiSecretForUpload;
    }
}
