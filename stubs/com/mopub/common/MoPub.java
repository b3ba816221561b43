// Stands in for the MoPub SDK's MoPub: set-up (its listener is told on the main looper) and the
// activity lifecycle calls MopubHelper forwards, which need nothing here.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {
    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
    }

    public static void onCreate(Activity activity) {}
    public static void onStart(Activity activity) {}
    public static void onResume(Activity activity) {}
    public static void onPause(Activity activity) {}
    public static void onStop(Activity activity) {}
    public static void onDestroy(Activity activity) {}
}
