// Stands in for the AppLovin SDK's AppLovinSdk: the set-up members the opts call.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk sInstance;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppLovinSdk();
        }
        return sInstance;
    }

    public static void initializeSdk(Context context) {
    }

    public void setMediationProvider(String provider) {
    }
}
