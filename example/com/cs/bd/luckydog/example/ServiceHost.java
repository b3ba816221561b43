package com.cs.bd.luckydog.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.cs.bd.luckydog.core.service.LuckyDogService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * Plays Android's part for LuckyDogSdk under Robolectric: it creates LuckyDogService, hands the
 * service's binder to bindService, and delivers the intents that startService records.
 */
public class ServiceHost {

    private final Application mApp;
    private final ServiceController<LuckyDogService> mController;
    private int mStartId;

    public ServiceHost(Application app) {
        mApp = app;
        mController = Robolectric.buildService(LuckyDogService.class).create();
        ComponentName name = new ComponentName(app, LuckyDogService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name,
                mController.get().onBind(new Intent().setComponent(name)));
    }

    /** Hands every started intent to the service, then runs what waits on the main thread. */
    public void pump() {
        Intent intent;
        while ((intent = shadowOf(mApp).getNextStartedService()) != null) {
            mController.get().onStartCommand(intent, 0, ++mStartId);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A restart by the system: the service gets a null intent. */
    public void restartWithNullIntent() {
        mController.get().onStartCommand(null, 0, ++mStartId);
    }
}
