package com.cs.bd.luckydog.core.helper.config;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.cs.bd.luckydog.core.BuildConfig;
import com.cs.bd.luckydog.core.Params;

import java.util.UUID;

/**
 * Init params for a later auto setup, the first client version, this device's id and the did the
 * server gave it.
 */
public class CtrlConfig {
    private static final String KEY_INIT_PARAMS = "init_params";
    private static final String KEY_FIRST_VERSION = "first_setup_version";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_SERVER_DID = "server_did";

    private final SharedPreferences mPrefs;

    CtrlConfig(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    public void saveInitParams(Params params) {
        mPrefs.edit().putString(KEY_INIT_PARAMS, params.toString()).apply();
    }

    @Nullable
    public Params getSavedInitParams() {
        String json = mPrefs.getString(KEY_INIT_PARAMS, null);
        return json == null ? null : Params.from(json);
    }

    /**
     * The version code of the first setup on this device; the first call records it.
     */
    public synchronized int getFirstSetupClientVersion() {
        if (!mPrefs.contains(KEY_FIRST_VERSION)) {
            mPrefs.edit().putInt(KEY_FIRST_VERSION, BuildConfig.VERSION_CODE).apply();
        }
        return mPrefs.getInt(KEY_FIRST_VERSION, BuildConfig.VERSION_CODE);
    }

    /**
     * A random id made once, so that the server gives this device one did however many calls
     * go out before its first reply.
     */
    public synchronized String getDeviceId() {
        String id = mPrefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            mPrefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    @Nullable
    public String getServerDid() {
        return mPrefs.getString(KEY_SERVER_DID, null);
    }

    public void saveServerDid(String did) {
        mPrefs.edit().putString(KEY_SERVER_DID, did).apply();
    }
}
