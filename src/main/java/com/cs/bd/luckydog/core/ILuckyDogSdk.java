package com.cs.bd.luckydog.core;

import android.support.annotation.NonNull;
import android.support.annotation.Size;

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

import flow.frame.async.CoreTask;

import java.util.List;

interface ILuckyDogSdk {

    /**
     * 设置属性
     */
    void setup(@NonNull Params params);

    /**
     * Whether setup has been applied. Setup only sets properties from Params; prepare is a
     * separate step.
     */
    boolean isSetup();

    /**
     * 获取策略并初始化数据
     */
    void prepare();

    /**
     * Kept apart from isSetup because prepare fetches the strategy and initialises data after
     * setup, so the two states can differ.
     */
    boolean isReady();

    /**
     * 摇奖
     * <p>
     *     业务线程调用
     * </p>
     * @param cacheStrategy 是否使用缓存策略
     * @param slot 多个槽位
     * @return 摇奖结果
     */
    RaffleResp raffleSync(boolean cacheStrategy, @NonNull @Size(min = 1) int... slot) throws Exception;

    /**
     * 凭据数量
     * @return 用户信息
     */
    @NonNull
    UserInfoV2 getCreditsSync() throws Exception;

    /**
     * 资格列表
     * @return 资格列表
     */
    List<RedeemRecord> getRedeemRecordSync() throws Exception;

    /**
     * 奖品目录
     * @param type 商品类型
     * @return 商品列表
     */
    List<Goods> getGoodsSync(int type) throws Exception;

    /**
     * 兑换
     * @return 兑换结果
     */
    @NonNull
    RedeemRespV2 onRedeemSync(RedeemParamsParcel params) throws Exception;

    /**
     * 商品回收
     * @return 回收
     */
    @NonNull
    GoodsRecovery getGoodsRecoverySync() throws Exception;

    /**
     * 领取
     * @return 领取结果
     */
    ClaimRespV2 claimSync(RaffleResp result) throws Exception;

    /**
     * 上传金币消耗与奖励的广播
     * @param parcel 广播参数
     */
    @NonNull
    ConsumeResponse consumeSync(ConsumeParamsParcel parcel) throws Exception;

    /**
     * 获取返回的mDid
     */
    String getDid();

    /**
     * 提交流水埋点
     */
    void uploadLuckyDogStatistics(LuckyDogStatisticsParams.Builder parcel);

    /**
     * 可以领取的全局金币或现金
     * @return 可以领取的金币或现金
     */
    @NonNull
    Currency getCurrencySync() throws Exception;

    /**
     * 易变事件的数据
     * @return 事件数据
     */
    Events getEventsSync() throws Exception;

    /**
     * 获取格子样式
     * @param slotId 格子id
     * @return 样式
     */
    @NonNull
    SlotPossibility getSlotPossibilitySync(int slotId);

    /**
     * 获取格子样式
     * @param slotId 格子id
     * @param callback 回调
     */
    void getSlotPossibility(int slotId, CoreTask.TaskListener<SlotPossibility> callback);

    /**
     * 弹框/或其它样式
     * @param possibility 格子样式对象
     */
    void showSlot(SlotPossibility possibility);

    /**
     * 触发事件
     * @param eventId 事件点
     */
    CustomEventResult launchEventSync(int eventId);

    /**
     * 触发事件
     * @param eventId 事件点
     */
    void launchEvent(int eventId, CoreTask.TaskListener<CustomEventResult> callback);

    /**
     * 调用埋点上报触发事件
     * @param eventId 事件点
     */
    CustomEventResult launchWithLocalSettlementSync(int eventId);

    /**
     * 调用埋点上报触发事件
     * @param eventId 事件点
     */
    void launchWithLocalSettlement(int eventId, CoreTask.TaskListener<CustomEventResult> callback);

    /**
     * 打开商品中心
     */
    void openDetail();

    /**
     * 打开提现
     */
    void openCashOut();

    /**
     * 打开GiftCard
     */
    void openGiftCard();

    /**
     * 触发事件 - 事件结果查询接口
     * @param eventId 事件点
     */
    CustomEventResult queryEventSync(int eventId);

    /**
     * 触发事件 - 事件结果查询接口
     * @param eventId 事件点
     */
    void queryEvent(int eventId, CoreTask.TaskListener<CustomEventResult> callback);

    /**
     * 设置商品推荐位信息流标志
     */
    void setFromInfoFlow(boolean from);
}
