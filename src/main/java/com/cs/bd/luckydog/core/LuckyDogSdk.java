/*
 * Forwards host-app requests to a LuckyDogService that this class starts and binds. Commands with
 * no result are packed into intents and sent through launch, which binds when no binder is
 * connected and then starts the service. Queries call the InterBinder delivered to the
 * ServiceConnection and parse the JSON string it returns into a bean. Most queries have a Sync
 * form that runs on the calling thread and an async form that runs the Sync form inside a Task.
 * setup should run first so that mParams is set before later intents carry it, and Sync calls made
 * before the binder connects see a null binder.
 */
package com.cs.bd.luckydog.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;

import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.luckydog.core.activity.slot.strategy.SlotViewStrategies;
import com.cs.bd.luckydog.core.helper.ActivityLifeReceiver;
import com.cs.bd.luckydog.core.helper.event.CustomEventResult;
import com.cs.bd.luckydog.core.http.bean.ClaimRespV2;
import com.cs.bd.luckydog.core.http.bean.ConsumeResponse;
import com.cs.bd.luckydog.core.http.bean.Currency;
import com.cs.bd.luckydog.core.http.bean.Events;
import com.cs.bd.luckydog.core.http.bean.Goods;
import com.cs.bd.luckydog.core.http.bean.GoodsRecovery;
import com.cs.bd.luckydog.core.http.bean.RaffleResp;
import com.cs.bd.luckydog.core.http.bean.RedeemRecord;
import com.cs.bd.luckydog.core.http.bean.RedeemRespV2;
import com.cs.bd.luckydog.core.http.bean.UserInfoV2;
import com.cs.bd.luckydog.core.service.InterBinder;
import com.cs.bd.luckydog.core.service.LuckyDogService;
import flow.frame.util.ActivityListenerImpl;
import com.cs.bd.luckydog.core.util.LogUtils;
import com.cs.bd.luckydog.core.util.Utils;
import com.google.gson.reflect.TypeToken;

import flow.frame.async.CoreTask;
import flow.frame.async.Task;
import flow.frame.async.TaskListenerImpl;
import flow.frame.util.ContextUtil;
import flow.frame.util.JSON;
import flow.frame.util.callback.Callback;
import flow.frame.util.callback.SimpleCallback;

import java.lang.reflect.Type;
import java.util.List;

/**
 * <p/>Describe 外部调用时的入口
 */
public class LuckyDogSdk implements ILuckyDogSdk {

    public static final String TAG = "LuckyDogSdk";

    /**
     * Written by the connection callbacks and read from Task worker threads, hence volatile; each
     * method copies it into a local first, so a disconnect between the null check and the remote
     * call cannot turn into a NullPointerException.
     */
    private volatile InterBinder mBinder;
    /**
     * Non-null once the Activity listener has been registered; it stops repeated setup calls from
     * registering a second listener.
     */
    private volatile ActivityListenerImpl mActivityListener;
    /**
     * Null until setup runs, so any command built before then passes null to setParams.
     */
    private volatile Params mParams;

    /**
     * Application context of the caller, used to build intents and start the service; binding goes
     * through mApp instead.
     */
    final Context mContext;

    /**
     * Application of the host context found at creation, used for bindService.
     */
    final Application mApp;

    /**
     * Shared by every bind; after a disconnect mBinder is null again, so the next launch call
     * binds anew.
     */
    private final ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d(TAG, "onServiceConnected: ");
            // Wraps the raw IBinder in the InterBinder proxy so the Sync methods can call the
            // service.
            mBinder = InterBinder.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d(TAG, "onServiceDisconnected: ");
            mBinder = null;
        }
    };

    private static volatile LuckyDogSdk instance;

    /**
     * Double-checked locking: only the first call's context is used, and later calls return the
     * same instance whatever context they pass.
     */
    public static LuckyDogSdk getInstance(Context context) {
        if (instance == null) {
            synchronized (LuckyDogSdk.class) {
                if (instance == null) {
                    Context appContext = context.getApplicationContext();
                    Context hostContext = ContextUtil.getHostContext(appContext);
                    Context app = hostContext != null ? hostContext.getApplicationContext() : null;
                    // The host context must yield an Application, because binding needs one; a
                    // null host context also ends here and throws.
                    if (!(app instanceof Application))
                        throw new IllegalStateException(
                                "Unable to get Application from " + appContext);
                    instance = new LuckyDogSdk((Application) app, appContext);
                }
            }
        }
        return instance;
    }

    private LuckyDogSdk(Application app, Context context) {
        mApp = app;
        mContext = context;
        // Runs once, when the singleton is built.
        DrawUtils.resetDensity(mContext);
    }

    /**
     * Sends one command intent to the service.
     */
    private void launch(Intent intent) {
        // Bind the service only while no binder is connected
        if (mBinder == null) {
            // A binding failure is only logged, so the start below is still tried.
            try {
                mApp.bindService(intent, conn, Context.BIND_AUTO_CREATE);
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtils.d(TAG, "prepareService: ", e);
            }
        }
        // Start the service in all cases
        try {
            // Each call starts the service with this intent, also while bound, so the command in
            // the intent is delivered each time; failures are logged and swallowed, and callers
            // get no signal.
            mContext.startService(intent);
        } catch (Throwable e) {
            LogUtils.d(TAG, "builder.start: 启动服务的时候抛出异常", e);
        }
    }

    /**
     * Synchronized so that concurrent setups cannot both see a null listener; a repeat call
     * replaces the params and sends PREPARE again.
     */
    @Override
    public synchronized void setup(@NonNull Params params) {
        mParams = params;
        LogUtils.setEnable(mParams.isLogEnable());
        LogUtils.d(TAG, "setup: 初始化参数：", mParams);
        LuckyDogService.IntentBuilder builder = new LuckyDogService.IntentBuilder(mContext, ServerCmd.PREPARE)
                .setParams(mParams);
        launch(builder.build());

        // 仅在主进程中注册Activity监听
        String currentProcessName = Utils.getCurrentProcessName(mContext);
        String packageName = mContext.getPackageName();
        // The main process is the one whose name equals the package name; the null check keeps
        // registration to once.
        if (mActivityListener == null && packageName != null && packageName.equals(
                currentProcessName)) {
            LogUtils.d(TAG, "setup: 主进程注册Activity监听");
            mActivityListener = ActivityLifeReceiver.inject(mApp, true);
        }
    }

    /**
     * Returns false when no binder is connected or the remote call throws; in either case it calls
     * prepare, so polling this method also keeps trying to bring the service up.
     */
    @Override
    public boolean isSetup() {
        boolean ready = false;
        InterBinder binder = mBinder;
        if (binder != null) {
            try {
                ready = binder.isSetup();
            } catch (Throwable e) {
                LogUtils.d(TAG, "isSetup: ", e);
            }
        }
        if (!ready) {
            prepare();
        }
        return ready;
    }

    /**
     * The binder is captured before isSetup runs, so this may also trigger prepare; it reports
     * true only when the service says it is both set up and ready.
     */
    @Override
    public boolean isReady() {
        boolean ready = false;
        InterBinder binder = mBinder;
        try {
            if (isSetup()) {
                if (binder != null) {
                    ready = binder.isReady();
                }
            }
        } catch (Throwable e) {
            LogUtils.d(TAG, "isReady: ", e);
        }
        return ready;
    }

    /**
     * Sends PREPARE with whatever mParams holds now, which may be null before setup.
     */
    @Override
    public void prepare() {
        launch(new LuckyDogService.IntentBuilder(mContext, ServerCmd.PREPARE)
                .setParams(mParams)
                .build());
    }

    @Override
    public void showSlot(SlotPossibility possibility) {
        // The possibility object travels inside the intent, so the service decides how to show the
        // slot.
        launch(new LuckyDogService.IntentBuilder(mContext, ServerCmd.SHOW_SLOT)
                .setSlotPossibility(possibility)
                .setParams(mParams)
                .build());
    }

    @Override
    public void openDetail() {
        launch(new LuckyDogService.IntentBuilder(mContext, ServerCmd.OPEN_DETAIL)
                .setParams(mParams)
                .build());
    }

    @Override
    public void openCashOut() {
        launch(new LuckyDogService.IntentBuilder(mContext, ServerCmd.OPEN_CASH_OUT)
                .setParams(mParams)
                .build());
    }

    @Override
    public void openGiftCard() {
        launch(new LuckyDogService.IntentBuilder(mContext, ServerCmd.OPEN_GIFT_CARD)
                .setParams(mParams)
                .build());
    }

    @NonNull
    @Override
    public UserInfoV2 getCreditsSync() throws Exception {
        String json = null;
        InterBinder binder = mBinder;
        if (binder != null) {
            try {
                json = binder.getCreditsSync();
            } catch (Throwable e) {
                LogUtils.d(TAG, "getCreditsSync: ", e);
                throw e;
            }
        }
        return UserInfoV2.from(json);
    }

    /**
     * Adapts a plain Callback: on failure SimpleCallback.call gets only the callback with no
     * result, and on success it gets the parsed UserInfoV2.
     */
    public void getCredits(final Callback<UserInfoV2> callback) {
        getCredits(new TaskListenerImpl<UserInfoV2>() {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                SimpleCallback.call(callback);

            }

            @Override
            public void onSuccess(UserInfoV2 result) {
                super.onSuccess(result);
                SimpleCallback.call(callback, result);
            }
        });
    }

    /**
     * Runs getCreditsSync off the calling thread; results and exceptions reach the listener
     * through the Task.
     */
    public void getCredits(CoreTask.TaskListener<UserInfoV2> listener) {
        new Task<Void, UserInfoV2>() {
            @Override
            public UserInfoV2 exec(Void params) throws Exception {
                return getCreditsSync();
            }
        }.async().add(listener).exec();
    }

    @NonNull
    @Override
    public SlotPossibility getSlotPossibilitySync(final int scene) {
        String json = null;
        InterBinder binder = mBinder;
        if (binder != null) {
            try {
                json = binder.getSlotPossibilitySync(scene);
            } catch (Throwable e) {
                LogUtils.d(TAG, "getSlotPossibilitySync: ", e);
                return new SlotPossibility(scene, SlotViewStrategies.DISABLE,
                        "Something goes wrong while requiring data via AIDL");
            }
        }
        // Covers both a missing binder and a binder that returned null, which is why the message
        // speaks of setup.
        if (json == null) {
            return new SlotPossibility(scene, SlotViewStrategies.DISABLE,
                    "LuckyDogSdk has not been setup");
        }
        SlotPossibility instance = SlotPossibility.from(json);
        // For example, scene 2 with unparsable JSON gives SlotPossibility(2, DISABLE, "Unable to
        // retrieve instance from json").
        return instance != null ? instance : new SlotPossibility(scene,
                SlotViewStrategies.DISABLE,
                "Unable to retrieve instance from json");
    }

    @Override
    public void getSlotPossibility(final int scene,
            final CoreTask.TaskListener<SlotPossibility> listener) {
        new Task<Void, SlotPossibility>() {
            @Override
            public SlotPossibility exec(Void params) throws Exception {
                return getSlotPossibilitySync(scene);
            }
        }.async().add(listener).exec();
    }

    @Override
    public CustomEventResult launchEventSync(final int sequence) {
        String json = null;
        InterBinder binder = mBinder;
        if (binder != null) {
            try {
                json = binder.launchEventSync(sequence);
            } catch (Throwable e) {
                LogUtils.d(TAG, "launchEvent: ", e);
                return new CustomEventResult(sequence,
                        "Something goes wrong while requiring data via AIDL",
                        null,
                        null);
            }
        }
        if (json == null) {
            return new CustomEventResult(sequence, "LuckyDogSdk has not been setup", null, null);
        }
        CustomEventResult instance = CustomEventResult.from(json);
        return instance != null ? instance : new CustomEventResult(sequence,
                "Unable to retrieve instance from json",
                null,
                null);
    }

    @Override
    public void launchEvent(final int sequence, CoreTask.TaskListener<CustomEventResult> listener) {
        new Task<Void, CustomEventResult>() {
            @Override
            public CustomEventResult exec(Void param) throws Exception {
                return launchEventSync(sequence);
            }
        }.async().add(listener).exec();
    }

    @Override
    public CustomEventResult queryEventSync(final int sequence) {
        String json = null;
        InterBinder binder = mBinder;
        if (binder != null) {
            try {
                json = binder.queryEventSync(sequence);
            } catch (Throwable e) {
                LogUtils.d(TAG, "queryEventSync: ", e);
                return new CustomEventResult(sequence,
                        "Something goes wrong while requiring data via AIDL",
                        null,
                        null);
            }
        }
        if (json == null) {
            return new CustomEventResult(sequence, "LuckyDogSdk has not been setup", null, null);
        }
        CustomEventResult instance = CustomEventResult.from(json);
        return instance != null ? instance : new CustomEventResult(sequence,
                "Unable to retrieve instance from json",
                null,
                null);
    }

    @Override
    public void queryEvent(final int sequence, CoreTask.TaskListener<CustomEventResult> listener) {
        new Task<Void, CustomEventResult>() {
            @Override
            public CustomEventResult exec(Void param) throws Exception {
                return queryEventSync(sequence);
            }
        }.async().add(listener).exec();
    }

    @Override
    public CustomEventResult launchWithLocalSettlementSync(final int sequence) {
        String json = null;
        InterBinder binder = mBinder;
        if (binder != null) {
            try {
                json = binder.launchWithLocalSettlementSync(sequence);
            } catch (Throwable e) {
                LogUtils.d(TAG, "launchEvent: ", e);
                return new CustomEventResult(sequence,
                        "Something goes wrong while requiring data via AIDL",
                        null,
                        null);
            }
        }
        if (json == null) {
            return new CustomEventResult(sequence, "LuckyDogSdk has not been setup", null, null);
        }
        CustomEventResult instance = CustomEventResult.from(json);
        return instance != null ? instance : new CustomEventResult(sequence,
                "Unable to retrieve instance from json",
                null,
                null);
    }

    @Override
    public void launchWithLocalSettlement(final int sequence,
            CoreTask.TaskListener<CustomEventResult> listener) {
        new Task<Void, CustomEventResult>() {
            @Override
            public CustomEventResult exec(Void param) throws Exception {
                return launchWithLocalSettlementSync(sequence);
            }
        }.async().add(listener).exec();
    }

    @Override
    public void setFromInfoFlow(boolean fromInfoFlow) {
        // Sent as an intent command like setup, so it takes effect once the service handles it,
        // not when this method returns.
        launch(new LuckyDogService.IntentBuilder(mContext, ServerCmd.SET_FROM_INFO_FLOW)
                .setFromInfoFlow(fromInfoFlow)
                .setParams(mParams)
                .build());
    }

    /**
     * On failure the callback gets no result; on success it still receives the parsed value, which
     * may be null.
     */
    public void getCurrency(final Callback<Currency> callback) {
        getCurrency(new TaskListenerImpl<Currency>() {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                LogUtils.d(TAG, "获取汇率失败: ", e);
                SimpleCallback.call(callback);

            }

            @Override
            public void onSuccess(Currency result) {
                super.onSuccess(result);
                LogUtils.d(TAG, "成功获取汇率，但可能为空");
                SimpleCallback.call(callback, result);
            }
        });
    }

    /**
     * Accepts only a TaskListenerImpl, unlike the other async methods, which take any
     * CoreTask.TaskListener.
     */
    public void getCurrency(TaskListenerImpl<Currency> listener) {
        new Task<Void, Currency>() {
            @Override
            public Currency exec(Void params) throws Exception {
                return getCurrencySync();
            }
        }.async().add(listener).exec();
    }

    @NonNull
    @Override
    public Currency getCurrencySync() throws Exception {
        String json = null;
        InterBinder binder = mBinder;
        if (binder != null) {
            try {
                json = binder.getCurrencySync();
            } catch (Throwable e) {
                LogUtils.d(TAG, "getCurrencySync: ", e);
                throw e;
            }
        }
        return Currency.from(json);
    }

    public void getGoods(final int type, CoreTask.TaskListener<List<Goods>> listener) {
        new Task<Void, List<Goods>>() {
            @Override
            public List<Goods> exec(Void params) throws Exception {
                return getGoodsSync(type);
            }
        }.async().add(listener).exec();
    }

    @NonNull
    @Override
    public List<Goods> getGoodsSync(int type) throws Exception {
        // The anonymous TypeToken subclass keeps the generic type List<Goods>, which a plain class
        // literal would erase, so JSON.from can build typed elements.
        Type clazz = new TypeToken<List<Goods>>() {
        }.getType();
        String json = null;
        InterBinder binder = mBinder;
        if (binder != null) {
            try {
                json = binder.getGoodsSync(type);
            } catch (Throwable e) {
                LogUtils.d(TAG, "getGoodsSync: ", e);
                throw e;
            }
        }
        return JSON.from(json, clazz);
    }

    public void onRedeem(final RedeemParamsParcel redeemParamsParcel,
            CoreTask.TaskListener<RedeemRespV2> listener) {
        new Task<Void, RedeemRespV2>() {
            @Override
            public RedeemRespV2 exec(Void params) throws Exception {
                return onRedeemSync(redeemParamsParcel);
            }
        }.async().add(listener).exec();
    }

    @NonNull
    @Override
    public RedeemRespV2 onRedeemSync(RedeemParamsParcel redeem) throws Exception {
        String json = null;
        InterBinder binder = mBinder;
        if (binder != null) {
            try {
                json = binder.onRedeemSync(redeem.toString());
            } catch (Throwable e) {
                LogUtils.d(TAG, "onRedeemSync: ", e);
                throw e;
            }
        }
        return RedeemRespV2.from(json);
    }

    public void getRedeemRecord(CoreTask.TaskListener<List<RedeemRecord>> listener) {
        new Task<Void, List<RedeemRecord>>() {
            @Override
            public List<RedeemRecord> exec(Void params) throws Exception {
                return getRedeemRecordSync();
            }
        }.async().add(listener).exec();
    }

    @NonNull
    @Override
    public List<RedeemRecord> getRedeemRecordSync() throws Exception {
        // Same TypeToken capture as getGoodsSync, here for List<RedeemRecord>.
        Type clazz = new TypeToken<List<RedeemRecord>>() {
        }.getType();
        String json = null;
        InterBinder binder = mBinder;
        if (binder != null) {
            try {
                json = binder.getRedeemRecordSync();
            } catch (Throwable e) {
                LogUtils.d(TAG, "getRedeemRecordSync: ", e);
                throw e;
            }
        }
        return JSON.from(json, clazz);
    }

    public void getGoodsRecovery(CoreTask.TaskListener<GoodsRecovery> listener) {
        new Task<Void, GoodsRecovery>() {
            @Override
            public GoodsRecovery exec(Void params) throws Exception {
                return getGoodsRecoverySync();
            }
        }.async().add(listener).exec();
    }

    @NonNull
    @Override
    public GoodsRecovery getGoodsRecoverySync() throws Exception {
        String json = null;
        InterBinder binder = mBinder;
        if (binder != null) {
            try {
                json = binder.getGoodsRecoverySync();
            } catch (Throwable e) {
                LogUtils.d(TAG, "getGoodsRecoverySync: ", e);
                throw e;
            }
        }
        return GoodsRecovery.from(json);
    }

    public void consume(final ConsumeParamsParcel consumeParamsParcel,
            CoreTask.TaskListener<ConsumeResponse> listener) {
        new Task<Void, ConsumeResponse>() {
            @Override
            public ConsumeResponse exec(Void params) throws Exception {
                return consumeSync(consumeParamsParcel);
            }
        }.async().add(listener).exec();
    }

    @NonNull
    @Override
    public ConsumeResponse consumeSync(ConsumeParamsParcel consumeParamsParcel) throws Exception {
        String json = null;
        InterBinder binder = mBinder;
        if (binder != null) {
            try {
                json = binder.consumeSync(consumeParamsParcel.toString());
            } catch (Throwable e) {
                LogUtils.d(TAG, "consumeSync: ", e);
                throw e;
            }
        }
        ConsumeResponse response = ConsumeResponse.from(json);
        if (response == null) {
            throw new Exception("Unable to parse instance from json " + json);
        }
        return response;
    }

    @Override
    public void uploadLuckyDogStatistics(LuckyDogStatisticsParams.Builder params) {
        launch(new LuckyDogService.IntentBuilder(mContext, ServerCmd.UP_STATISTICS)
                .setStatistics(params)
                .setParams(mParams)
                .build());
    }

    @Override
    public String getDid() {
        String did = null;
        InterBinder binder = mBinder;
        if (binder != null) {
            try {
                did = binder.getDid();
            } catch (Throwable e) {
                LogUtils.d(TAG, "getDid: ", e);
            }
        }
        return did;
    }

    public void getEvents(CoreTask.TaskListener<Events> listener) {
        new Task<Void, Events>() {
            @Override
            public Events exec(Void param) throws Exception {
                return getEventsSync();
            }
        }.async().add(listener).exec();
    }

    @NonNull
    @Override
    public Events getEventsSync() throws Exception {
        String json = null;
        InterBinder binder = mBinder;
        if (binder != null) {
            try {
                json = binder.getEventsSync();
            } catch (Throwable e) {
                LogUtils.d(TAG, "getEventsSync: ", e);
                throw e;
            }
        }
        return Events.from(json);
    }

    @Override
    public RaffleResp raffleSync(boolean cacheStrategy, @NonNull int... eventIds) throws Exception {
        String json = null;
        InterBinder binder = mBinder;
        StringBuilder ids = new StringBuilder();
        for (int e : eventIds) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(e);
        }
        if (binder != null) {
            try {
                json = binder.raffleSync(cacheStrategy, ids.toString());
            } catch (Throwable e) {
                LogUtils.d(TAG, "getEventsSync: ", e);
                throw e;
            }
        }
        return json != null ? RaffleResp.from(json) : null;
    }

    @Override
    public ClaimRespV2 claimSync(RaffleResp info) throws Exception {
        String json = null;
        InterBinder binder = mBinder;
        if (binder != null) {
            try {
                json = binder.claimSync(info.toString());
            } catch (Throwable e) {
                LogUtils.d(TAG, "getEventsSync: ", e);
                throw e;
            }
        }
        return json != null ? ClaimRespV2.from(json) : null;
    }
}
