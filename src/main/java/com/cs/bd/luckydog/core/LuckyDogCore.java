/*
 * LuckyDogCore is the process-wide entry point of the SDK: one lazily created instance holds the
 * application, the host context and the setup Params, and every public call goes through it. init
 * stores the contexts and then calls setup. setup assigns the Params, which makes isSetup() true,
 * and saves them through Configs so tryAutoSetup can restore them in a later process. It also
 * helps start the statistics and ad SDKs, loads slot and custom-event data, and registers an
 * activity listener. Each public API first checks isSetup()/isReady(); the asynchronous variants
 * wrap the matching *Sync method in a Task.
 */
package com.cs.bd.luckydog.core;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy;
import com.cs.bd.luckydog.core.activity.cashout.CashOutActivity;
import com.cs.bd.luckydog.core.activity.detail.DetailActivity;
import com.cs.bd.luckydog.core.activity.giftcard.GiftCardActivity;
import com.cs.bd.luckydog.core.activity.slot.SlotActivity;
import com.cs.bd.luckydog.core.activity.slot.strategy.SlotViewStrategies;
import com.cs.bd.luckydog.core.ad.AdPool;
import com.cs.bd.luckydog.core.ad.mopub.MopubHelper;
import com.cs.bd.luckydog.core.helper.ActivityLifeReceiver;
import com.cs.bd.luckydog.core.helper.SlotHelper;
import com.cs.bd.luckydog.core.helper.config.Configs;
import com.cs.bd.luckydog.core.helper.event.CustomEventHelper;
import com.cs.bd.luckydog.core.helper.event.CustomEventResult;
import com.cs.bd.luckydog.core.http.api.ClaimActionV2;
import com.cs.bd.luckydog.core.http.api.ConsumeAction;
import com.cs.bd.luckydog.core.http.api.CurrencyAction;
import com.cs.bd.luckydog.core.http.api.EventsAction;
import com.cs.bd.luckydog.core.http.api.GoodsAction;
import com.cs.bd.luckydog.core.http.api.GoodsRecoveryAction;
import com.cs.bd.luckydog.core.http.api.RaffleAction;
import com.cs.bd.luckydog.core.http.api.RedeemActionV2;
import com.cs.bd.luckydog.core.http.api.RedeemRecordAction;
import com.cs.bd.luckydog.core.http.api.UserInfoActionV2;
import com.cs.bd.luckydog.core.http.bean.ClaimRespV2;
import com.cs.bd.luckydog.core.http.bean.ConsumeParams;
import com.cs.bd.luckydog.core.http.bean.ConsumeResponse;
import com.cs.bd.luckydog.core.http.bean.Currency;
import com.cs.bd.luckydog.core.http.bean.Event;
import com.cs.bd.luckydog.core.http.bean.Events;
import com.cs.bd.luckydog.core.http.bean.Goods;
import com.cs.bd.luckydog.core.http.bean.GoodsRecovery;
import com.cs.bd.luckydog.core.http.bean.RaffleResp;
import com.cs.bd.luckydog.core.http.bean.RedeemParams;
import com.cs.bd.luckydog.core.http.bean.RedeemRecord;
import com.cs.bd.luckydog.core.http.bean.RedeemRespV2;
import com.cs.bd.luckydog.core.http.bean.UserInfoV2;
import com.cs.bd.luckydog.core.http.bean.WinAward;
import com.cs.bd.luckydog.core.statistic.StatisticParams;
import com.cs.bd.luckydog.core.statistic.Statistics;
import flow.frame.util.ActivityListenerImpl;
import com.cs.bd.luckydog.core.util.LogUtils;
import com.cs.bd.luckydog.core.util.Utils;

import flow.frame.Frame;
import flow.frame.async.CoreTask;
import flow.frame.async.Task;
import flow.frame.lib.AdHelper;
import flow.frame.lib.StatisticHelper;
import flow.frame.util.DataUtil;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton implementation of ILuckyDogSdk; the private constructor means the only instance comes
 * from getInstance().
 */
public class LuckyDogCore implements ILuckyDogSdk {

    /**
     * Volatile so that a thread reading a non-null value outside the lock in getInstance() also
     * sees a fully constructed object.
     */
    private static volatile LuckyDogCore instance;

    public static final String TAG = "LuckyDogCore";


    public static LuckyDogCore getInstance() {
        if (instance == null) {
            synchronized (LuckyDogCore.class) {
                // 加锁后再判断并创建,这样可以保证最多只有一个线程会创建实例,而不会创建多个实例,
                // 避免锁同步对效率的影响，如果没有线程返回单例，则进入synchronized,并再次判断否已经创建单例
                if (instance == null) {
                    instance = new LuckyDogCore();
                }
            }
        }
        return instance;
    }

    /**
     * Application and host context used by setup and by every Configs/helper lookup; init,
     * tryAutoSetup (before setup) and setParams all overwrite them.
     */
    private Application mApp;
    private Context mHostContext;

    public Application getApp() {
        return mApp;
    }

    public Context getHostContext() {
        return mHostContext;
    }

    /**
     * Written through setFromInfoFlow and read back through getFromInfoFlow; nothing else in this
     * class reads it.
     */
    private volatile boolean mIsFromInfoFlow;

    /**
     * Assigned once in setup; the null check there keeps repeated setup calls from injecting a
     * second listener.
     */
    private volatile ActivityListenerImpl mActivityListener;
    /**
     * Non-null value is the sole condition behind isSetup() and isReady(); replaced on every setup
     * call.
     */
    private volatile Params mParams;

    @Override
    public void setFromInfoFlow(boolean isFromInfoFlow) {
        this.mIsFromInfoFlow = isFromInfoFlow;
    }

    private LuckyDogCore() {

    }

    /**
     * The contexts must be stored before setup runs, because setup and everything it calls read
     * mHostContext; Frame is also set up with the application before setup.
     */
    public void init(Application application, @NonNull Context hostContext, @NonNull Params param) {
        mApp = application;
        mHostContext = hostContext;
        DrawUtils.resetDensity(mHostContext);
        Frame.getInstance().setup(mApp);
        setup(param);
    }

    public Params getParams() {
        return mParams;
    }

    /**
     * Synchronized so that concurrent setup calls cannot interleave the read of firstSetup with
     * the assignment of mParams. Calling it again swaps in the new Params and repeats every step.
     */
    @Override
    public synchronized void setup(@NonNull Params param) {
        verifyParams(param);
        // Read before the params are assigned, which makes isSetup() true.
        boolean firstSetup = !isSetup();
        mParams = param;
        // Turned on or off before any of the following LogUtils calls, so the rest of setup
        // already follows the new setting.
        LogUtils.setEnable(mParams.isLogEnable());

        // Runs after mParams is assigned but takes the param directly; see ensureStatisticSdk for
        // when it actually initialises anything.
        ensureStatisticSdk(param);

        LogUtils.d(TAG, "setup: 初始化参数：", param);

        // 保存初始化参数，用于之后自动初始化SDK
        Configs.getInstance(mHostContext)
                .getCtrlConfig()
                .saveInitParams(param);

        Configs.getInstance(mHostContext)
                .getCtrlConfig()
                .getFirstSetupClientVersion();

        // Must follow the mParams assignment: prepare() does nothing but log while isSetup() is
        // still false.
        prepare();

        // The flag passed is true when this is a repeated setup and false on the first one, using
        // the value read before mParams was assigned.
        Configs.getInstance(mHostContext)
                .getAbConfig()
                .prepare(!firstSetup);

        // getInstance() returns this same object, so this reads the Params assigned a few lines
        // above.
        boolean isServerTest = getInstance().getParams().isTestServer();
        AdHelper.getInstance().setTestServer(isServerTest);
        LogUtils.d(TAG, "setup: 切换广告SDK测试服状态为：", isServerTest);

        AdPool.getInstance().prepareAll();
        if (mActivityListener == null) {
            LogUtils.d(TAG, "setup: LuckySdkCore注册Activity监听");
            mActivityListener = ActivityLifeReceiver.inject(mApp, false);
        }
        MopubHelper.getInstance();
    }

    /**
     * Only checks that both upload credentials are non-empty; when one is missing it logs the same
     * error 200 times and setup still continues.
     */
    private void verifyParams(Params params) {
        String apiKeyForUpload = params.getApiKeyForUpload();
        String apiSecretForUpload = params.getApiSecretForUpload();
        if (TextUtils.isEmpty(apiKeyForUpload) || TextUtils.isEmpty(apiSecretForUpload)) {
            for (int i = 0; i < 200; i++) {
                Log.e(TAG, "verifyParams: 【ApiKeyForUpload 和 ApiSecretForUpload 都不能为空！！！！！】============================================");
            }
        }
    }

    /**
     * Public retry hook; it is a no-op until setup has stored Params.
     */
    public void ensureStatisticSdk() {
        if (mParams != null) {
            ensureStatisticSdk(mParams);
        }
    }

    /**
     * 辅助初始化统计SDK
     */
    private void ensureStatisticSdk(final Params param) {
        boolean success = StatisticHelper.getInstance(mHostContext).isAvailable(mHostContext);
        if (param.isHelpInit() && (success || !mOnceHelpInit)) {
            mOnceHelpInit = true;
            LogUtils.d(TAG, "ensureStatisticSdk: 辅助初始化统计 SDK 和广告 SDK=======================================");
            LogUtils.d(TAG, "ensureStatisticSdk: 辅助初始化统计 SDK 和广告 SDK=======================================");
            LogUtils.d(TAG, "ensureStatisticSdk: 辅助初始化统计 SDK 和广告 SDK=======================================");
            StatisticHelper.getInstance(mHostContext).autoInit(param);
            ensureAdSdk(param);
        }
    }

    /**
     * Up to three attempts to auto-init the ad SDK: immediately, again immediately if the first
     * throws, and once more on the main thread after 1000 ms if the second throws. Every failure
     * is only logged, so no Throwable reaches the caller.
     */
    private void ensureAdSdk(final Params param) {
        try {
            AdHelper.getInstance().autoInit(mHostContext, param);
        } catch (Throwable t) {
            LogUtils.e(TAG, "ensureAdSdk: 尝试自动初始化广告SDK发生异常，进行二次初始化", t);
            try {
                AdHelper.getInstance().autoInit(mHostContext, param);
            } catch (Throwable t2) {
                LogUtils.e(TAG, "ensureAdSdk: 二次初始化广告SDK发生异常，进行延迟初始化", t2);
                CustomThreadExecutorProxy.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AdHelper.getInstance().autoInit(mHostContext, param);
                        } catch (Throwable t3) {
                            LogUtils.e(TAG, "ensureAdSdk: 延迟初始化广告SDK依然异常，终止广告sdk初始化尝试", t3);
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * Set on the first helped init in ensureStatisticSdk and never cleared; it limits how often
     * that init can run while statistics stay unavailable.
     */
    private volatile boolean mOnceHelpInit;

    /**
     * 尝试用之前SDK接受的初始化参数去初始化SDK
     *
     * @return 是否自动初始化成功
     */
    public boolean tryAutoSetup(Application application, Context context) {
        if (!isSetup()) {
            mApp = application;
            mHostContext = context;
            LogUtils.d(TAG, "tryAutoSetup: 尝试自动初始化礼品卡SDK");
            Params initParams = Configs.getInstance(mHostContext)
                    .getCtrlConfig()
                    .getSavedInitParams();
            if (initParams != null) {
                setup(initParams);
                LogUtils.d(TAG, "tryAutoSetup: 存在已保存初始化参数，自动初始化成功：", initParams);
            } else {
                LogUtils.d(TAG, "tryAutoSetup: 不存在已保存的初始化参数，判定为自动初始化失败");
            }
        }

        return isSetup();
    }

    @Override
    public boolean isSetup() {
        return mParams != null;
    }

    @Override
    public boolean isReady() {
        return isSetup();
    }

    @Override
    public void prepare() {
        if (isSetup()) {
            SlotHelper.getInstance(mHostContext).get().load();
            CustomEventHelper.getInstance(mHostContext).getRequester().load();
        } else {
            LogUtils.d(TAG, "prepare: 尝试获取服务器时间但是此时 SDK 还未初始化");
        }
    }

    @Override
    public void showSlot(@NonNull SlotPossibility possibility) {
        if (isReady()) {
            LogUtils.d(TAG, "showSlot: 调用了 showSlot 接口");
            if (possibility.isAvailable()) {
                SlotActivity.startActivity(mHostContext, possibility);
            } else {
                throw new IllegalStateException(possibility + " is not available");
            }
        } else {
            LogUtils.d(TAG, "showSlot: 尝试展示老虎机对话框，但是此时未获取到服务器时间");
            // Returns for SDK is not ready
            prepare();
        }
    }

    @Override
    public void openDetail() {
        if (isReady()) {
            LogUtils.d(TAG, "openDetail: 调用了 openDetail 接口");
            DetailActivity.startActivity(mHostContext);
        } else {
            LogUtils.d(TAG, "openDetail: 尝试展示详情页，但是此时未获取到服务器时间");
            // Returns for SDK is not ready
            prepare();
        }
    }

    @Override
    public void openCashOut() {
        if (isReady()) {
            LogUtils.d(TAG, "openCashOut: 调用了 openCashOut 接口");
            CashOutActivity.startActivity(mHostContext);
        } else {
            LogUtils.d(TAG, "openCashOut: 尝试展示提现页，但是此时未获取到服务器时间");
            prepare();
        }
    }

    @Override
    public void openGiftCard() {
        if (isReady()) {
            LogUtils.d(TAG, "openGiftCard: 调用了 openGiftCard 接口");
            GiftCardActivity.startActivity(mHostContext);
        } else {
            LogUtils.d(TAG, "openGiftCard: 尝试展示购物卡页，但是此时未获取到服务器时间");
            prepare();
        }
    }

    @Override
    @NonNull
    public UserInfoV2 getCreditsSync() throws Exception {
        if (!isSetup()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }
        UserInfoV2 userInfo = new UserInfoActionV2().setForceSettlement().proceed();
        if (userInfo != null) {
            userInfo.makeUpPoint();
        }
        return userInfo;
    }

    /**
     * When the integration prefix is "client_sdk", the ad-pool check runs on the main thread
     * through Utils.runInMainThreadSync and its result is read back from the one-element holder
     * array. Any other prefix queries AdPool directly on the calling thread. A Throwable from
     * either path propagates to getSlotPossibilitySync, which turns it into a DISABLE result.
     */
    private boolean hasCachedAd() throws Throwable {
        String integrationPrefix = Params.getIntegrationPrefix();
        if (!"client_sdk".equals(integrationPrefix)) {
            LogUtils.d(TAG, "hasCachedAd: 当前并非客户端SDK接入，直接同步处理");
            return AdPool.getInstance().hasAnyLoaded();
        }

        final boolean[] holder = new boolean[1];
        Utils.runInMainThreadSync(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                LogUtils.d(TAG, "call: 在主线程中执行hasAnyLoaded");
                holder[0] = AdPool.getInstance().hasAnyLoaded();
                LogUtils.d(TAG, "call: 主线程中执行结果=" + holder[0]);
                return holder[0];
            }
        });
        LogUtils.d(TAG, "getSlotPossibilitySync: 获取当前是否缓存广告结束，hasCachedAd=", holder[0]);
        return holder[0];
    }

    @Override
    public SlotPossibility getSlotPossibilitySync(int scene) {
        if (!isSetup()) {
            return new SlotPossibility(
                    scene,
                    SlotViewStrategies.DISABLE,
                    "LuckyDogSdk has not been setup");
        }

        if (!isReady()) {
            return new SlotPossibility(
                    scene,
                    SlotViewStrategies.DISABLE,
                    "Server time has not been proceed");
        }

        final SlotViewStrategies slotStrategy;
        final int slotStyle;
        // A non-negative BuildConfig value overrides AB for every scene. For example, a forced
        // value of 2 gives style 2 everywhere, while the default -1 falls through to the per-scene
        // style from AB config.
        int forcedSlotStyle = DataUtil.parseInt(BuildConfig.FORCE_SLOT_STRATEGY, -1);
        if (forcedSlotStyle >= 0) {
            slotStyle = forcedSlotStyle;
            LogUtils.d(TAG, "getSlotPossibilitySync: 本地配置生效，强制设置 Slot strategy 为 ", slotStyle);
        } else {
            slotStyle = Configs.getInstance(mHostContext)
                    .getAbConfig()
                    .getProperties()
                    .getSlotStyle(scene);
        }
        slotStrategy = SlotViewStrategies.getSlotStrategy(slotStyle);
        if (!slotStrategy.isAvailable()) {
            LogUtils.d(TAG, "startActivity: 场景：", scene, "已经被 Ab 禁用，无法展示");
            return new SlotPossibility(scene, SlotViewStrategies.DISABLE, "Ab not received or has forbidden this entrance");
        }

        // Reads the cached raffle response without waiting for the network. When it or its first
        // event is missing, it starts a load and reports DISABLE, so a later call can succeed once
        // that load finishes.
        RaffleResp response = SlotHelper.getInstance(mHostContext).get().get();
        Event event = response == null ? null : response.getFirstEvent();
        if (response == null || event == null) {
            LogUtils.d(TAG, "getSlotPossibilitySync: 还未成功请求到服务器的老虎机id");
            // 没有可用的老虎机id，返回不可用
            SlotHelper.getInstance(mHostContext).get().load();
            return new SlotPossibility(scene, SlotViewStrategies.DISABLE, "Slot net request is not successfully for now");
        }

        if (!response.isSupport() || !response.getFirstAward().isSupportSlot()) {
            LogUtils.d(TAG, "getSlotPossibilitySync: 成功请求到老虎机抽奖数据，但是本地SDK不支持该数据:" + response);
            return new SlotPossibility(scene, SlotViewStrategies.DISABLE, "Received unsupported slot raffle result");
        }

        WinAward firstAward = response.getFirstAward();
        Integer lotteryId = firstAward == null ? null : firstAward.getLottery_id();
        if (lotteryId == null) {
            return new SlotPossibility(scene, SlotViewStrategies.DISABLE, "Received unsupported slot raffle result");
        }

        // Today's record is looked up with the server-mapped timestamp and the lottery id; the
        // pair's second value is the number of slots already played, and 0 is used when there is
        // no record.
        long timeStamp = response.mapNowTimestamp();
        Pair<Long, Integer> eventRecord = Configs.getInstance(mHostContext)
                .getEarnConfig()
                .getEventRecord(timeStamp, lotteryId);

        int todaySlotsCount = 0;
        if (eventRecord != null) {
            todaySlotsCount = eventRecord.second;
        }

        // 今日老虎机抽奖达到上限
        if (todaySlotsCount >= event.getCountLimitation()) {
            return new SlotPossibility(
                    scene,
                    SlotViewStrategies.DISABLE,
                    "Reached the limitation of slot today");
        }

        // 检查广告策略
        boolean rewardAfterAd = slotStrategy.isRewardAfterAd();
        if (rewardAfterAd) {
            try {
                boolean needAd = slotStrategy.needShowAd(mHostContext, todaySlotsCount);
                boolean hasCachedAd = hasCachedAd();
                if (needAd && !hasCachedAd) {
                    LogUtils.d(TAG, "getSlotPossibilitySync: AB需要广告，但是此时并没有广告缓存，禁用场景");
                    return new SlotPossibility(
                            scene,
                            SlotViewStrategies.DISABLE,
                            "Slot style require ad but there is no one cached");
                }
            } catch (Throwable e) {
                LogUtils.d(TAG, "getSlotPossibilitySync: 发生异常", e);
                return new SlotPossibility(scene, SlotViewStrategies.DISABLE, "Something goes wrong");
            }
        }

        // The raffle response is attached so the slot screen receives the data this check was
        // based on.
        return new SlotPossibility(scene, slotStrategy, "This entrance is good to go").setBean(response);
    }

    @Override
    public void getSlotPossibility(final int scene, CoreTask.TaskListener<SlotPossibility> listener) {
        new Task<Void, SlotPossibility>() {
            @Override
            public SlotPossibility exec(Void nil) throws Exception {
                return getSlotPossibilitySync(scene);
            }
        }.async().add(listener).exec();
    }

    @Override
    public CustomEventResult launchEventSync(int sequence) {
        if (isSetup() && isReady()) {
            CustomEventResult result = CustomEventHelper.getInstance(mHostContext).launchSync(sequence);
            if (result.isSuccessful()) {
                LogUtils.d(TAG, "launchEventSync: 成功结算自定义时间，重置老虎机缓存数据");
                SlotHelper.getInstance(mHostContext).get().reload();
            }
            return result;
        } else {
            return new CustomEventResult(sequence, "LuckyDogSdk has not been setup", null, null);
        }
    }

    @Override
    public void launchEvent(final int sequence, CoreTask.TaskListener<CustomEventResult> listener) {
        new Task<Void, CustomEventResult>() {
            @Override
            public CustomEventResult exec(Void nil) {
                return launchEventSync(sequence);
            }
        }.async().add(listener).exec();
    }

    @Override
    public CustomEventResult queryEventSync(int sequence) {
        if (isSetup() && isReady()) {
            CustomEventResult result = CustomEventHelper.getInstance(mHostContext).querySync(sequence);
            if (result.isSuccessful()) {
                LogUtils.d(TAG, "queryEventSync: 成功查询到自定义事件");
            }
            return result;
        } else {
            return new CustomEventResult(sequence, "LuckyDogSdk has not been setup", null, null);
        }
    }

    @Override
    public void queryEvent(final int sequence, CoreTask.TaskListener<CustomEventResult> listener) {
        new Task<Void, CustomEventResult>() {
            @Override
            public CustomEventResult exec(Void nil) {
                return queryEventSync(sequence);
            }
        }.async().add(listener).exec();
    }

    @Override
    public CustomEventResult launchWithLocalSettlementSync(int sequence) {
        if (isSetup() && isReady()) {
            CustomEventResult result = CustomEventHelper.getInstance(mHostContext).launchWithLocalSettlementSync(sequence);
            if (result.isSuccessful()) {
                LogUtils.d(TAG, "launchEventSync: 成功结算自定义时间，重置老虎机缓存数据");
                SlotHelper.getInstance(mHostContext).get().reload();
            }
            return result;
        } else {
            return new CustomEventResult(sequence, "LuckyDogSdk has not been setup", null, null);
        }
    }

    @Override
    public void launchWithLocalSettlement(final int sequence, CoreTask.TaskListener<CustomEventResult> listener) {
        new Task<Void, CustomEventResult>() {
            @Override
            public CustomEventResult exec(Void nil) {
                return launchWithLocalSettlementSync(sequence);
            }
        }.async().add(listener).exec();
    }

    public boolean getFromInfoFlow() {
        return mIsFromInfoFlow;
    }

    @Override
    @NonNull
    public Currency getCurrencySync() throws Exception {
        if (!isSetup()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }

        return new CurrencyAction().proceed();
    }

    @NonNull
    @Override
    public List<Goods> getGoodsSync(int type) throws Exception {
        if (!isSetup()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }

        return new GoodsAction(type).proceed();
    }

    @NonNull
    @Override
    public RedeemRespV2 onRedeemSync(RedeemParamsParcel params) throws Exception {
        if (!isSetup()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }

        RedeemParams p = new RedeemParams()
                .setGoodsId(params.getGoodsId())
                .setRemark(params.getRemark())
                .setCostType(params.getCostType())
                .setNickName(params.getNickName())
                .setEmail(params.getEmail())
                .setGender(params.getGender())
                .setCountry(params.getCountry())
                .setPayAccount(params.getPayAccount())
                .setPayAccountType(params.getPayAccountType());

        return new RedeemActionV2(p).proceed();
    }

    @NonNull
    @Override
    public List<RedeemRecord> getRedeemRecordSync() throws Exception {
        if (!isSetup()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }

        return new RedeemRecordAction().proceed();
    }

    @NonNull
    @Override
    public GoodsRecovery getGoodsRecoverySync() throws Exception {
        if (!isSetup()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }

        return new GoodsRecoveryAction().proceed();
    }

    @NonNull
    @Override
    public ConsumeResponse consumeSync(ConsumeParamsParcel params) throws Exception {
        if (!isSetup()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }

        ConsumeParams p = new ConsumeParams()
                .setOrderId(params.getOrderId())
                .setPrice(params.getPrice()).setPriceType(params.getPriceType())
                .setGoodsId(params.getGoodsId()).setGoodsType(params.getGoodsType())
                .setGoodsName(params.getGoodsName())
                .setDescription(params.getDescription())
                .setExtra(params.getExtra());

        return new ConsumeAction(p).proceed();
    }

    @NonNull
    @Override
    public Events getEventsSync() throws Exception {
        if (!isSetup()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }

        return new EventsAction().proceed();
    }

    @Override
    public RaffleResp raffleSync(boolean cacheStrategy, @NonNull int... eventIds) throws Exception {
        if (!isSetup()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }

        return new RaffleAction(cacheStrategy, eventIds).proceed();
    }

    @Override
    public ClaimRespV2 claimSync(RaffleResp resp) throws Exception {
        if (!isSetup()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }
        return new ClaimActionV2(resp).proceed();
    }

    /**
     * Package-private shortcut that stores the application as both contexts and assigns Params
     * directly. It skips everything setup does, yet isSetup() becomes true.
     */
    void setParams(Application app, @NonNull Params params) {
        mApp = app;
        mHostContext = app;
        mParams = params;
    }

    /**
     * Empty input is ignored. JSON that fails to parse is printed and dropped, because the builder
     * stays null. A parsed event gets the SDK version name as aId and the server did as remark
     * before upload.
     */
    public void uploadLuckyDogStatistics(String statisticsJson) {
        if (TextUtils.isEmpty(statisticsJson)) {
            return;
        }
        StatisticParams.Builder builder = null;
        try {
            JSONObject jsonObject = new JSONObject(statisticsJson);
            builder = StatisticParams.Builder.fromJson(mHostContext, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (builder != null) {
            // 设置统计版本号作为 aId 上传
            builder.aId(getInstance().getStatisticVersionCode());
            builder.remark(Configs.getInstance(mHostContext)
                    .getCtrlConfig()
                    .getServerDid());
            Statistics.uploadAppCustomEvent(builder.build());
        }
    }

    /**
     * 统计打点接口，可以根据上层的需求自定义打点。
     */
    @Override
    public void uploadLuckyDogStatistics(LuckyDogStatisticsParams.Builder builder) {
        if (builder == null) {
            throw new NullPointerException("Builder is NULL.");
        }
        Statistics.uploadAppCustomEvent(builder.build());
    }

    @Override
    public String getDid() {
        if (!isReady()) {
            LogUtils.d(TAG, "getDid: 尝试获取did，但是此时未ready");
            return null;
        }
        return Configs.getInstance(getHostContext()).getCtrlConfig().getServerDid();
    }


    /**
     * Reports the build's version name; the JSON statistics upload sends it as aId.
     */
    public String getStatisticVersionCode() {
        return BuildConfig.VERSION_NAME;
    }
}
