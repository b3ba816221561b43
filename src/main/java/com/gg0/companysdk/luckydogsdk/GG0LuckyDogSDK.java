/*
 * Connects a Unity game to LuckyDogSdk. init builds a Params from its arguments and the app's
 * manifest meta-data, sets up the SDK and registers a reward receiver. Most other methods either
 * forward to the SDK or start an asynchronous request whose listener caches the result in a static
 * field and reports "1" or "0" to a named Unity GameObject method through UnitySendMessage.
 * Synchronous getters then read those caches, returning "-1" or -1 until the matching update has
 * succeeded. All state is static, so init must run before any method that uses luckyDogSdk or
 * context; isSDKReady is the only method that checks for a missing init.
 */
package com.gg0.companysdk.luckydogsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.LuckyDogStatisticsParams;
import com.cs.bd.luckydog.core.Params;
import com.cs.bd.luckydog.core.SlotPossibility;
import com.cs.bd.luckydog.core.helper.event.CustomEventResult;
import com.cs.bd.luckydog.core.http.bean.ConsumeResponse;
import com.cs.bd.luckydog.core.http.bean.Currency;
import com.cs.bd.luckydog.core.http.bean.Goods;
import com.cs.bd.luckydog.core.http.bean.GoodsRecovery;
import com.cs.bd.luckydog.core.http.bean.RedeemRespV2;
import com.cs.bd.luckydog.core.http.bean.UserInfoV2;
import com.cs.bd.luckydog.core.http.bean.WinAward;
import com.cs.bd.luckydog.core.ConsumeParamsParcel;
import com.cs.bd.luckydog.core.RedeemParamsParcel;
import com.cs.bd.luckydog.core.util.SlotBroadcastReceiver;
import com.unity3d.player.UnityPlayer;

import flow.frame.async.CoreTask;
import flow.frame.util.callback.Callback;

import java.util.List;

public class GG0LuckyDogSDK {
    public final static String TAG = "GG0LuckyDogSDK";
    /**
     * Set by init; every method except isSDKReady uses it without a null check.
     */
    public static LuckyDogSdk luckyDogSdk;
    /**
     * Context from the latest init, used for package lookups and for the LuckyDogSdk.getInstance
     * calls further down.
     */
    public static Context context;
    private static boolean isShowToken = true;
    private static boolean isShowCash = true;
    private static boolean isShowFeedback = true;
    /**
     * Kept so that a later init can unregister it before registering a new one.
     */
    public static SlotBroadcastReceiver rewardedBroadcastReceiver;
    /**
     * Replaced only when updateCurrencyInfo receives non-null data; read by the currency getters.
     */
    private static Currency CurrentCurrencyInfo;
    /**
     * Replaced only when UpdateUserInfo receives non-null data; read by GetCash, GetCoin,
     * GetCurrencyFlag and getCountry.
     */
    private static UserInfoV2 CurrentUserInfo;
    /**
     * Stored exactly as updateGoodsInfo receives it, so it may be null or empty.
     */
    private static List<Goods> currentGoods;
    private static GoodsRecovery currentGoodsRecovery;
    /**
     * Cleared by showSlot and set by the reward receiver, so it only reflects rewards that arrive
     * after the latest showSlot call.
     */
    private static boolean didUserGetRewardStatus = false;

    /**
     * Only stores the flags; init copies them in inverted form into setHideToken, setHideCash and
     * setHideFeedback, so calling this after init has no effect until init runs again.
     */
    public static void setUIComponentStatus(boolean showToken, boolean showCash, boolean showFeedback) {
        isShowToken = showToken;
        isShowCash = showCash;
        isShowFeedback = showFeedback;
    }

    public static void init(Context context,
                            String cid,
                            String dataChannel,
                            int productId,
                            int userFrom,
                            String apiKey,
                            String apiSecret,
                            boolean isLogEnable,
                            boolean isTestServer,
                            String apiKeyForUpload,
                            String apiSecretForUpload) {
        GG0LuckyDogSDK.context = context;

        boolean isBubbleDragon = false; //默认为false为闯关模式
        try {
            // Reads the boolean meta-data key UseBubbleStyleForLuckyDog; if the app declares no
            // meta-data, metaData is null and the NullPointerException is caught below, leaving
            // the value false.
            isBubbleDragon = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData
                    .getBoolean("UseBubbleStyleForLuckyDog", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getFirstInstallTime reads the static context, which is why context is assigned before
        // Params is built. The channel is always 200, whatever the arguments.
        Params params = new Params()
                // 填入Google Play注册的CID
                .setCid(cid)
                // 填入CS后台获取的正式渠道
                .setChannel(200)
                .setDataChannel(dataChannel) //重要参数：渠道id，渠道包数据上报等
                .set105StatisticsProductId(productId)
                .setBuyChannel(null) //渠道购买下的buychannel
                .setInstallTimestamp(getFirstInstallTime()) //用户安装时间戳
                .setLogEnable(isLogEnable) //是否打印Sdk的log到logcat中
                .setHelpInit(true)
                .setTestServer(isTestServer)
                .setUserFrom(userFrom)
                .setApiKey(apiKey)
                .setIsBubbleDragon(isBubbleDragon) //是否为熊大模式，true为熊大模式，默认为闯关模式
                .setApiSecret(apiSecret)
                .setHideToken(!isShowToken)
                .setHideCash(!isShowCash)
                .setHideFeedback(!isShowFeedback);
        // The upload credentials are set only when both are non-empty; with either one empty,
        // neither is passed on.
        if (!TextUtils.isEmpty(apiKeyForUpload)
                && !TextUtils.isEmpty(apiSecretForUpload)) {
            params.setApiKeyForUpload(apiKeyForUpload);
            params.setApiSecretForUpload(apiSecretForUpload);
        }
        // setup has to run before the open methods, which do nothing until isReady is true.
        luckyDogSdk = LuckyDogSdk.getInstance(context);
        luckyDogSdk.setup(params);

        // A repeated init replaces the receiver that the last one registered.
        if (rewardedBroadcastReceiver != null) {
            context.getApplicationContext().unregisterReceiver(rewardedBroadcastReceiver);
        }
        // Calls super first so the base receiver's handling still runs, then records the reward
        // for didUserGetReward.
        rewardedBroadcastReceiver = new SlotBroadcastReceiver() {
            @Override
            protected void onRewarded(WinAward award, @Nullable Integer slotScene) {
                super.onRewarded(award, slotScene);
                Log.i(SlotBroadcastReceiver.TAG,"rewardedBroadcastReceiver: 收到奖励："+award+" slotScene "+slotScene);
                didUserGetRewardStatus = true;
            }
        };
        rewardedBroadcastReceiver.register(context);
    }

    /**
     * Overload for Unity callers that passes UnityPlayer.currentActivity as the context.
     */
    public static void init(String cid,
                            String dataChannel,
                            int productId,
                            int userFrom,
                            String apiKey,
                            String apiSecret,
                            boolean isLogEnable,
                            boolean isTestServer,
                            String apiKeyForUpload,
                            String apiSecretForUpload){
        init(UnityPlayer.currentActivity,cid, dataChannel, productId, userFrom, apiKey, apiSecret,
                isLogEnable, isTestServer, apiKeyForUpload, apiSecretForUpload);
    }

    /**
     * Reads the public firstInstallTime field of PackageInfo by reflection and returns -1 if the
     * lookup or the field access throws; depends on context already being set.
     */
    private static long getFirstInstallTime() {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return PackageInfo.class.getField("firstInstallTime").getLong(packageInfo);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * openDetail, openGiftCard and openCashOut silently do nothing while the SDK is not ready.
     */
    public static void openDetail() {
        if (luckyDogSdk.isReady()) {
            luckyDogSdk.openDetail();
        }
    }

    public static void openGiftCard() {
        if (luckyDogSdk.isReady()) {
            luckyDogSdk.openGiftCard();
        }

    }

    public static void openCashOut() {
        if (luckyDogSdk.isReady()) {
            luckyDogSdk.openCashOut();
        }
    }

    /**
     * Returns true only when the slot is available and showing it does not throw. The reward flag
     * is cleared first so that a later didUserGetReward reports only this showing.
     */
    public static boolean showSlot(int adPosID) {
        didUserGetRewardStatus = false;
        try {
            // Any exception here, including the NullPointerException thrown when init has not run,
            // is caught below and turned into false.
            SlotPossibility slotPossibility = luckyDogSdk.getSlotPossibilitySync(adPosID);
            if (slotPossibility.isAvailable()) {
                Log.i(TAG, "Slot(sceneID:"+ adPosID +") available is true");
                // Shows the slot through getInstance(context) instead of the luckyDogSdk field.
                LuckyDogSdk.getInstance(context).showSlot(slotPossibility);

            } else {
                Log.i(TAG, "Slot(sceneID:"+ adPosID +") available is False, Reason:"+slotPossibility.getMsg());
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Not reset by reading; it stays true until the next showSlot call.
     */
    public static boolean didUserGetReward(){
        return didUserGetRewardStatus;
    }
    public static boolean isSDKReady(){
        if (luckyDogSdk == null){
            return false;
        }
        return luckyDogSdk.isReady();
    }

    /**
     * 触发自定义事件，并将结果回调给Unity
     */
    public static void launchEvent(int eventID, final String CallBackGameObjectName, final String CallBackMethodName) {
        // Sends Unity one comma-separated string: "1,type,content" when the message equals "Claim
        // successfully", "0,errorCode" for any other message, and "0,0" on failure. For example, a
        // first award with type 2 and content 50 gives "1,2,50".
        luckyDogSdk.launchEvent(eventID, new CoreTask.TaskListener<CustomEventResult>() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart");
            }

            @Override
            public void onSuccess(CustomEventResult result) {
                Log.i(TAG, "onSuccess " + result.getMsg());
                // Success depends only on this exact message text; any other message, even for a
                // successful call, goes to the error branch.
                if (result.getMsg().equals("Claim successfully")) {
                    String awardInfo = "1" + ",";
                    List<WinAward> winAwards = result.getResp().getAwards();
                    // Only the first award is reported; any further awards in the list are
                    // ignored.
                    WinAward winAward = winAwards.get(0);
                    awardInfo = awardInfo + winAward.getType();

                    awardInfo = awardInfo + ",";
                    awardInfo = awardInfo + winAward.getContent();
                    UnityPlayer.UnitySendMessage(CallBackGameObjectName, CallBackMethodName, awardInfo);

                } else {
                    UnityPlayer.UnitySendMessage(CallBackGameObjectName, CallBackMethodName, "0" + "," + result.getErrorCode());
                }
            }

            @Override
            public void onFailure(@Nullable Throwable error) {
                Log.i(TAG, "onFailure");
                UnityPlayer.UnitySendMessage(CallBackGameObjectName, CallBackMethodName, "0" + "," + "0");

            }

            @Override
            public void onDone() {
                Log.i(TAG, "onDone");
            }
        });
    }

    /**
     * 异步获取用户信息
     */
    public static void UpdateUserInfo(final String CallBackGameObjectName, final String CallBackMethodName) {
        // A null result sends "0" and keeps the previous cached user info, so the getters may
        // still return older values.
        luckyDogSdk.getCredits(new Callback<UserInfoV2>() {
            @Override
            public void onCall(UserInfoV2 data) {
                Log.i(TAG, "UpdateUserInfo Finish.");
                if (data != null) {
                    CurrentUserInfo = data;
                    UnityPlayer.UnitySendMessage(CallBackGameObjectName, CallBackMethodName, "1");
                }else{
                    UnityPlayer.UnitySendMessage(CallBackGameObjectName, CallBackMethodName, "0");
                }
            }
        });
    }

    /**
     * GetCash, GetCoin, GetCurrencyFlag and getCountry return the "-1" or -1 sentinel until the
     * first successful UpdateUserInfo.
     */
    public static String GetCash(){
        if (CurrentUserInfo == null){
            return "-1";
        }
        return CurrentUserInfo.getCash();
    }

    public static int GetCoin(){
        if (CurrentUserInfo == null){
            return -1;
        }
        return CurrentUserInfo.getPoint();
    }

    public static String GetCurrencyFlag(){
        if (CurrentUserInfo == null){
            return "-1";
        }
        return CurrentUserInfo.getCurrency();
    }

    public static String getCountry(){
        if (CurrentUserInfo == null){
            return "-1";
        }
        return CurrentUserInfo.getCountry();
    }

    /**
     * 异步获取货币信息
     */
    public static void updateCurrencyInfo(final String CallBackGameObjectName, final String CallBackMethodName){
        // A null result sends "0" and leaves the earlier currency cache in place.
        luckyDogSdk.getCurrency(new Callback<Currency>() {
            @Override
            public void onCall(Currency data) {
                Log.i(TAG, "UpdateCurrencyInfo Finish.");
                if (data != null) {
                    CurrentCurrencyInfo = data;
                    UnityPlayer.UnitySendMessage(CallBackGameObjectName, CallBackMethodName, "1");
                }else{
                    UnityPlayer.UnitySendMessage(CallBackGameObjectName, CallBackMethodName, "0");
                }
            }
        });
    }

    /**
     * The numeric currency fields are passed through String.valueOf so Unity receives them as
     * text, with "-1" before any successful update.
     */
    public static String getDollarCurrencyRate(){
        if (CurrentCurrencyInfo == null){
            return "-1";
        }
        return String.valueOf(CurrentCurrencyInfo.getDollar_currency_rate());
    }

    public static String getScale(){
        if (CurrentCurrencyInfo == null){
            return "-1";
        }
        return String.valueOf(CurrentCurrencyInfo.getScale());
    }

    public static String getLocalCurrency(){
        if (CurrentCurrencyInfo == null){
            return "-1";
        }
        return String.valueOf(CurrentCurrencyInfo.getLocalCurrency());

    }

    /**
     * 异步获取商品信息
     */
    public static void updateGoodsInfo(final String CallBackGameObjectName, final String CallBackMethodName){
        Log.i(TAG, "updateGoodsInfo");
        luckyDogSdk.getGoods(0, new CoreTask.TaskListener<List<Goods>>() {
            @Override
            public void onStart() {

            }

            // The list is stored as received and "1" is sent even when it is null or empty;
            // isGoodsInfoValid then returns false.
            @Override
            public void onSuccess(List<Goods> goodsList) {
                Log.i(TAG, "updateGoodsInfo onSuccess");
                currentGoods = goodsList;
                UnityPlayer.UnitySendMessage(CallBackGameObjectName, CallBackMethodName, "1");
            }

            @Override
            public void onFailure(@Nullable Throwable error) {
                Log.i(TAG, "updateGoodsInfo onFailure");
                UnityPlayer.UnitySendMessage(CallBackGameObjectName, CallBackMethodName, "0");
            }

            @Override
            public void onDone() {

            }
        });
    }

    public static boolean isGoodsInfoValid(){
        return currentGoods != null && currentGoods.size() > 0;
    }

    /**
     * Each record holds id, type, name, image, price, pointPrice, description, stock and redeemWay
     * joined by "|", and records are joined by commas, for example "1|...|...,2|...|...". Commas
     * inside a description become "[comma]" so they cannot split records; the other fields are
     * appended unchanged.
     */
    public static String getGoodsInfo(){
        if (!isGoodsInfoValid()) {
            return "";
        }
        String goodsInfo = "";
        for (Goods goods : currentGoods) {
            // Every record already contains "|", so after the first record the accumulated string
            // is never empty and a comma goes before each later record.
            if (!TextUtils.isEmpty(goodsInfo)){
                goodsInfo += ",";
            }
            goodsInfo += goods.getId();
            goodsInfo += "|";
            goodsInfo += goods.getType();
            goodsInfo += "|";
            goodsInfo += goods.getName();
            goodsInfo += "|";
            goodsInfo += goods.getImage();
            goodsInfo += "|";
            goodsInfo += goods.getPrice();
            goodsInfo += "|";
            goodsInfo += goods.getPointPrice();
            goodsInfo += "|";
            if (goods.getDescription() == null){
                // Appending a null reference adds the four characters "null", so the field count
                // per record stays at nine.
                goodsInfo += null;
            }else {
                goodsInfo += goods.getDescription().replace(",", "[comma]");
            }
            goodsInfo += "|";
            goodsInfo += goods.getStock();
            goodsInfo += "|";
            goodsInfo += goods.getRedeemWay();
        }
        Log.i(TAG, "getGoodsInfo:"+goodsInfo);

        return goodsInfo;
    }

    /**
     * Sends "1" for any non-null response and "0" for a null response or a failure.
     */
    public static void Redeem(final String CallBackGameObjectName, final String CallBackMethodName,
                              int goodsID, int costType, String paymentAddress, int platformType, String nickName){
        Log.i(TAG, "Redeem");
        RedeemParamsParcel redeemParamsParcel = new RedeemParamsParcel();
        redeemParamsParcel.setGoodsId(goodsID);
        redeemParamsParcel.setCostType(costType);
        redeemParamsParcel.setNickName(nickName);
        // The payment account and its type are set only together, and only when paymentAddress is
        // non-empty; otherwise the parcel keeps its defaults for both.
        if (!TextUtils.isEmpty(paymentAddress)){
            redeemParamsParcel.setPayAccount(paymentAddress); //填写的邮箱/手机号
            redeemParamsParcel.setPayAccountType(platformType); //1 email  2 mobile
        }

        luckyDogSdk.onRedeem(redeemParamsParcel, new CoreTask.TaskListener<RedeemRespV2>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(RedeemRespV2 redeemRespV2) {
                Log.i(TAG, "Redeem onSuccess redeemRespV2 == null ? "+(redeemRespV2 == null));
                if (redeemRespV2 == null){
                    UnityPlayer.UnitySendMessage(CallBackGameObjectName, CallBackMethodName, "0");
                }else {
                    UnityPlayer.UnitySendMessage(CallBackGameObjectName, CallBackMethodName, "1");
                }
            }

            @Override
            public void onFailure(@Nullable Throwable error) {
                Log.i(TAG, "Redeem onFailure");
                UnityPlayer.UnitySendMessage(CallBackGameObjectName, CallBackMethodName, "0");
            }

            @Override
            public void onDone() {
            }
        });
    }

    /**
     * 异步获取商品回收信息
     */
    public static void updateGoodsRecovery(final String CallBackGameObjectName, final String CallBackMethodName){
        Log.i(TAG, "updateGoodsRecovery");
        luckyDogSdk.getGoodsRecovery(new CoreTask.TaskListener<GoodsRecovery>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GoodsRecovery goodsRecovery) {
                Log.i(TAG, "updateGoodsRecovery onSuccess");
                // Stored even if null, in which case isGoodsRecoveryValid returns false.
                currentGoodsRecovery = goodsRecovery;
                UnityPlayer.UnitySendMessage(CallBackGameObjectName, CallBackMethodName, "1");
            }

            @Override
            public void onFailure(@Nullable Throwable error) {
                Log.i(TAG, "updateGoodsRecovery onFailure");
                UnityPlayer.UnitySendMessage(CallBackGameObjectName, CallBackMethodName, "0");
            }

            @Override
            public void onDone() {

            }
        });
    }

    public static boolean isGoodsRecoveryValid(){
        return  currentGoodsRecovery != null;
    }

    /**
     * Must only be called after isGoodsRecoveryValid returns true, because the cached field is
     * used without a null check; concatenating with "" turns the recovery time into a string.
     */
    public static String getGoodsRecovery(){
        return currentGoodsRecovery.getRecoveryTime() + "";
    }


    //商业化统计接口
    public static void uploadLuckyDogStatistics(int sceneId, String sender, String tabCategory, String position, String associatedObj){
        // Passes the unbuilt Builder straight to the SDK, filled with the caller's values and the
        // static context set by init.
        LuckyDogSdk.getInstance(context).uploadLuckyDogStatistics(
        new LuckyDogStatisticsParams.Builder(context, sceneId)
                .sender(sender)
                .tabCategory(tabCategory)
                .position(position)
                .associatedObj(associatedObj)
        );
    }

    public static void consume(String orderId, String price, int priceType, String goodsId, int goodsType,
                               final String CallBackGameObjectName, final String CallBackMethodName){
        ConsumeParamsParcel consumeParams = new ConsumeParamsParcel();
        consumeParams.setOrderId(orderId);
        consumeParams.setPrice(price);
        consumeParams.setPriceType(priceType);
        consumeParams.setGoodsId(goodsId);
        consumeParams.setGoodsType(goodsType);

        // Sends "1" only when the response is non-null and carries a non-empty order id; a null
        // response, a blank order id or a failure all send "0".
        LuckyDogSdk.getInstance(context).consume(consumeParams, new CoreTask.TaskListener<ConsumeResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ConsumeResponse data) {
                Log.i(TAG, "onSuccess");
                if (data == null || TextUtils.isEmpty(data.getOrderId()) ){
                    UnityPlayer.UnitySendMessage(CallBackGameObjectName, CallBackMethodName, "0");
                }else {
                    UnityPlayer.UnitySendMessage(CallBackGameObjectName, CallBackMethodName, "1");
                }
            }

            @Override
            public void onFailure(@Nullable Throwable error) {
                Log.i(TAG, "onFailure");
                UnityPlayer.UnitySendMessage(CallBackGameObjectName, CallBackMethodName, "0");
            }

            @Override
            public void onDone() {

            }
        });
    }

    /**
     * Fetches the SDK through getInstance(context) instead of the field, so it still depends on
     * init having set context.
     */
    public static String getDid(){
        return LuckyDogSdk.getInstance(context).getDid();
    }
}
