package com.cs.bd.luckydog.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.Nullable;

import com.cs.bd.luckydog.core.http.bean.WinAward;

import flow.frame.util.JSON;

/**
 * Tells the host process about an award claimed on the slot page, which runs in the service
 * process. Subclasses override onRewarded and call super.
 */
public class SlotBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = "SlotBroadcastReceiver";

    private static final String ACTION = SlotBroadcastReceiver.class.getName() + ".REWARDED";
    private static final String KEY_AWARD = "award";
    private static final String KEY_SCENE = "scene";

    /**
     * Registered on the application context; the broadcast only comes from this app.
     */
    public void register(Context context) {
        IntentFilter filter = new IntentFilter(ACTION);
        Context app = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(this, filter);
        }
    }

    /**
     * Sends the award as JSON to this app's receivers only.
     */
    public static void sendRewarded(Context context, WinAward award, @Nullable Integer scene) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        intent.putExtra(KEY_AWARD, JSON.to(award));
        if (scene != null) {
            intent.putExtra(KEY_SCENE, scene.intValue());
        }
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WinAward award = JSON.from(intent.getStringExtra(KEY_AWARD), WinAward.class);
        Integer scene = intent.hasExtra(KEY_SCENE) ? intent.getIntExtra(KEY_SCENE, 0) : null;
        onRewarded(award, scene);
    }

    protected void onRewarded(WinAward award, @Nullable Integer scene) {
        LogUtils.d(TAG, "onRewarded: ", award, " scene=", scene);
    }
}
