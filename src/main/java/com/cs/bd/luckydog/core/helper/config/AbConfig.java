package com.cs.bd.luckydog.core.helper.config;

import android.content.SharedPreferences;

import com.cs.bd.luckydog.core.http.api.BaseAction;
import com.cs.bd.luckydog.core.util.LogUtils;
import com.google.gson.annotations.SerializedName;

import flow.frame.async.Task;
import flow.frame.util.JSON;
import flow.frame.util.JSONBean;

import java.util.Map;

/**
 * The A/B slot styles per scene, fetched from the server and kept. Styles: 0 disabled, 1 play
 * without ad, 2 an ad before every reward.
 */
public class AbConfig {
    private static final String TAG = "AbConfig";
    private static final String KEY_PROPERTIES = "properties";

    private final SharedPreferences mPrefs;
    private volatile boolean mLoading;

    AbConfig(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    /**
     * Fetches the styles on a worker thread unless one fetch runs already, or unless they are
     * received and the call is not forced.
     */
    public synchronized void prepare(boolean force) {
        if (mLoading || (!force && isReceived())) {
            return;
        }
        mLoading = true;
        new Task<Void, Void>() {
            @Override
            public Void exec(Void nil) {
                try {
                    Properties properties = new BaseAction<Properties>(Properties.class, "/ab/slot_styles") {
                    }.proceed();
                    mPrefs.edit().putString(KEY_PROPERTIES, properties.toString()).apply();
                    LogUtils.d(TAG, "prepare: received ", properties);
                } catch (Exception e) {
                    LogUtils.e(TAG, "prepare: fetching the slot styles failed", e);
                } finally {
                    mLoading = false;
                }
                return null;
            }
        }.async().exec();
    }

    public boolean isReceived() {
        return mPrefs.contains(KEY_PROPERTIES);
    }

    public Properties getProperties() {
        Properties properties = JSON.from(mPrefs.getString(KEY_PROPERTIES, null), Properties.class);
        return properties != null ? properties : new Properties();
    }

    public static class Properties extends JSONBean {
        @SerializedName("styles")
        private Map<String, Integer> mStyles;

        /**
         * @return the scene's style, 0 (disabled) when none was received for it
         */
        public int getSlotStyle(int scene) {
            Integer style = mStyles == null ? null : mStyles.get(String.valueOf(scene));
            return style == null ? 0 : style;
        }
    }
}
