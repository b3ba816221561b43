/*
 * Keeps the SDK's saved state in a process-wide singleton split into three parts, each with its
 * own private SharedPreferences file. Callers go through getInstance and then a getter, and get
 * the same three part objects for the life of the process.
 */
package com.cs.bd.luckydog.core.helper.config;

import android.content.Context;

/**
 * The SDK's saved state, one SharedPreferences file per part.
 */
public class Configs {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance without
     * taking the lock on every call.
     */
    private static volatile Configs instance;

    public static Configs getInstance(Context context) {
        if (instance == null) {
            synchronized (Configs.class) {
                if (instance == null) {
                    // Holds only the application context, so the singleton never keeps the
                    // activity or service that first asked for it; later callers' contexts are
                    // ignored.
                    instance = new Configs(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private final CtrlConfig mCtrlConfig;
    private final AbConfig mAbConfig;
    private final EarnConfig mEarnConfig;

    private Configs(Context context) {
        mCtrlConfig = new CtrlConfig(context.getSharedPreferences("luckydog_ctrl", Context.MODE_PRIVATE));
        mAbConfig = new AbConfig(context.getSharedPreferences("luckydog_ab", Context.MODE_PRIVATE));
        mEarnConfig = new EarnConfig(context.getSharedPreferences("luckydog_earn", Context.MODE_PRIVATE));
    }

    public CtrlConfig getCtrlConfig() {
        return mCtrlConfig;
    }

    public AbConfig getAbConfig() {
        return mAbConfig;
    }

    public EarnConfig getEarnConfig() {
        return mEarnConfig;
    }
}
