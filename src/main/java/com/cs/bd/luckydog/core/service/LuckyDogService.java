/*
 * Fronts the LuckyDogCore singleton as an Android service that clients can either bind or start.
 * Bound clients call the InterBinder stub's synchronous methods, which turn each core result into
 * a String with toString. Started clients send an intent made by IntentBuilder. Every
 * onStartCommand first tries to set up the core, then dispatches on the intent's command int. The
 * extra keys below are the only link between IntentBuilder.build and the readers in
 * onStartCommand, processSetup and processSlotPossibility.
 */
package com.cs.bd.luckydog.core.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cs.bd.luckydog.core.ConsumeParamsParcel;
import com.cs.bd.luckydog.core.LuckyDogCore;
import com.cs.bd.luckydog.core.LuckyDogStatisticsParams;
import com.cs.bd.luckydog.core.Params;
import com.cs.bd.luckydog.core.RedeemParamsParcel;
import com.cs.bd.luckydog.core.ServerCmd;
import com.cs.bd.luckydog.core.SlotPossibility;
import com.cs.bd.luckydog.core.helper.config.Configs;
import com.cs.bd.luckydog.core.http.bean.ConsumeResponse;
import com.cs.bd.luckydog.core.http.bean.Currency;
import com.cs.bd.luckydog.core.http.bean.Events;
import com.cs.bd.luckydog.core.http.bean.GoodsRecovery;
import com.cs.bd.luckydog.core.http.bean.RaffleResp;
import com.cs.bd.luckydog.core.http.bean.RedeemRespV2;
import com.cs.bd.luckydog.core.http.bean.UserInfoV2;
import com.cs.bd.luckydog.core.util.FixHelper;
import com.cs.bd.luckydog.core.util.LogUtils;

import flow.frame.util.DataUtil;

import java.util.List;

public class LuckyDogService extends Service {
	public static final String TAG = "LuckyDogService";
	/**
	 * Intent extra keys shared by the builder and the service, so renaming one breaks delivery of
	 * that value with no error, because the readers fall back to defaults or null.
	 */
	private static final String KEY_CMD = LuckyDogService.class.getCanonicalName() + ".CMD";
	/**
	 * Keyed by the Params and SlotPossibility class names, so renaming or moving those classes
	 * changes the keys on both sides together.
	 */
	private static final String KEY_PARAMS = Params.class.getCanonicalName();
	private static final String KEY_SLOT_POSSIBILITY = SlotPossibility.class.getCanonicalName();
	private static final String KEY_IS_FROM_INFO_FLOW = LuckyDogService.class.getCanonicalName() + ".IS_FROM_INFO_FLOW";
	private static final String KEY_STATISTICS_BUILDER_JSON = "statistics_builder_json";

	/**
	 * AIDL stub returned to every bound client; its methods run on the service process's binder
	 * threads, not the main thread. Results cross the process boundary as Strings, and null stands
	 * for either a failed call or no result.
	 */
	private final InterBinder.Stub mStub = new InterBinder.Stub() {

		@Override
		public boolean isSetup() throws RemoteException {
			return LuckyDogCore.getInstance().isSetup();
		}

		@Override
		public boolean isReady() throws RemoteException {
			return LuckyDogCore.getInstance().isReady();
		}

		@Override
		public String getCreditsSync() throws RemoteException {
			// Common pattern: any Throwable from the core is logged at debug level and swallowed,
			// so the caller gets null and cannot tell an exception apart from a null core result.
			UserInfoV2 result = null;
			try {
				result = LuckyDogCore.getInstance().getCreditsSync();
			} catch (Throwable throwable) {
				LogUtils.d(TAG, "getCreditsSync: " , throwable);
			}
			LogUtils.d(TAG, "getCreditsSync(), result = " + result);
			return result == null ? null : result.toString();
		}

		@Override
		public String getSlotPossibilitySync(int scene) throws RemoteException {
			// Unlike the logging methods, this one and the three event methods below catch
			// nothing, so anything the core throws while producing or stringifying the result
			// propagates out of the binder call.
			return LuckyDogCore.getInstance().getSlotPossibilitySync(scene).toString();
		}

		@Override
		public String queryEventSync(int event) throws RemoteException {
			return LuckyDogCore.getInstance().queryEventSync(event).toString();
		}

		@Override
		public String launchEventSync(int event) throws RemoteException {
			return LuckyDogCore.getInstance().launchEventSync(event).toString();
		}

		@Override
		public String launchWithLocalSettlementSync(int event) throws RemoteException {
			return LuckyDogCore.getInstance().launchWithLocalSettlementSync(event).toString();
		}

		@Override
		public String getCurrencySync() throws RemoteException {
			Currency currency = null;
			try {
				currency = LuckyDogCore.getInstance().getCurrencySync();
			} catch (Throwable throwable) {
				LogUtils.d(TAG, "getCurrencySync: " , throwable);
			}
			LogUtils.d(TAG, "getCurrencySync(), currency = " + currency);
			return currency == null ? null : currency.toString();
		}

		@Override
		public String getGoodsSync(int type) throws RemoteException {
			List goods = null;
			try {
				goods = LuckyDogCore.getInstance().getGoodsSync(type);
			} catch (Throwable throwable) {
				LogUtils.d(TAG, "getGoodsSync: " , throwable);
			}
			LogUtils.d(TAG, "getGoodsSync(), goods = " + goods);
			return goods == null ? null : goods.toString();
		}

		@Override
		public String onRedeemSync(String redeemParamsParcelJson) throws RemoteException {
			RedeemRespV2 redeemRespV2 = null;
			try {
				// Parsing sits inside the try, so JSON that RedeemParamsParcel.from rejects by
				// throwing ends as a logged null rather than an error for the caller.
				RedeemParamsParcel redeemParamsParcel = RedeemParamsParcel.from(redeemParamsParcelJson);
				redeemRespV2 = LuckyDogCore.getInstance().onRedeemSync(redeemParamsParcel);
			} catch (Throwable throwable) {
				LogUtils.d(TAG, "onRedeemSync: " , throwable);
			}
			LogUtils.d(TAG, "onRedeemSync(), redeemRespV2 = " + redeemRespV2);
			return redeemRespV2 == null ? null : redeemRespV2.toString();
		}

		@Override
		public String getRedeemRecordSync() throws RemoteException {
			List redeemRecords = null;
			try {
				redeemRecords = LuckyDogCore.getInstance().getRedeemRecordSync();
			} catch (Throwable throwable) {
				LogUtils.d(TAG, "getRedeemRecordSync: " , throwable);
			}
			LogUtils.d(TAG, "getRedeemRecordSync, redeemRecords = " + redeemRecords);
			return redeemRecords == null ? null : redeemRecords.toString();
		}

		@Override
		public String getGoodsRecoverySync() throws RemoteException {
			GoodsRecovery result = null;
			try {
				result = LuckyDogCore.getInstance().getGoodsRecoverySync();
			} catch (Throwable throwable) {
				LogUtils.d(TAG, "getGoodsRecoverySync: " , throwable);
			}
			LogUtils.d(TAG, "getGoodsRecoverySync(), result = " + result);
			return result == null ? null : result.toString();
		}

		@Override
		public String consumeSync(String consumeParams) throws RemoteException {
			ConsumeResponse consumeResponse = null;
			try {
				// Same pattern as onRedeemSync: any throw from parsing or from the consume call is
				// caught, and the method returns null.
				ConsumeParamsParcel consumeParamsParcel = ConsumeParamsParcel.from(consumeParams);
				consumeResponse = LuckyDogCore.getInstance().consumeSync(consumeParamsParcel);
			} catch (Throwable throwable) {
				LogUtils.d(TAG, "consumeSync: " , throwable);
			}
			LogUtils.d(TAG, "consumeSync(), consumeResponse = " + consumeResponse);
			return consumeResponse == null ? null : consumeResponse.toString();
		}

		@Override
		public String getDid() throws RemoteException {
			// Returned as the core gives it, with no catch and no string conversion.
			return LuckyDogCore.getInstance().getDid();
		}

		@Override
		public String getEventsSync() throws RemoteException {
			Events events = null;
			try {
				events = LuckyDogCore.getInstance().getEventsSync();
			} catch (Throwable throwable) {
				LogUtils.d(TAG, "getEventsSync: " , throwable);
			}
			LogUtils.d(TAG, "getEventsSync(), events = " + events);
			return events == null ? null : events.toString();
		}

		@Override
		public String raffleSync(boolean cacheStrategy, String eventIds) throws RemoteException {
			// Expects comma-separated ints, e.g. "3,5" splits into {"3","5"} before parsing; a
			// null eventIds throws here, and an empty parse result returns null without calling
			// the core.
			String[] strings = eventIds.split(",");
			int[] eventIdArray = DataUtil.parseIntArray(strings);
			if(!DataUtil.isEmpty(eventIdArray)) {
				try {
					// Only Exception is caught here, so an Error from the core still propagates to
					// the caller.
					return LuckyDogCore.getInstance().raffleSync(cacheStrategy, eventIdArray).toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		public String claimSync(String json) throws RemoteException {
			// Parsing happens outside the try, so anything RaffleResp.from throws reaches the
			// caller; only a null parse result short-circuits to null.
			RaffleResp raffleResp = RaffleResp.from(json);
			if(raffleResp != null) {
				try {
					return LuckyDogCore.getInstance().claimSync(raffleResp).toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}
	};

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// The same stub instance serves every binding; the intent is not inspected.
		return mStub;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.d(TAG, "onCreate: 礼品卡服务进程启动");
		// Runs once per service instance creation, before any start command or binder call is
		// handled by this instance.
		FixHelper.fixMultiProcessWebView(getApplicationContext());

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Setup comes before the command is read, so commands such as PREPARE act on a core
		// already initialised from this intent's Params or from saved ones.
		processSetup(intent);
		// The intent can be null here, for example when the system restarts the service; cmd then
		// becomes UNKNOWN and only the default branch runs.
		final int cmd = intent != null ? intent.getIntExtra(KEY_CMD, ServerCmd.UNKNOWN) : ServerCmd.UNKNOWN;
		final boolean isFromInfoFlow = intent != null && intent.getBooleanExtra(KEY_IS_FROM_INFO_FLOW, false);
		LogUtils.d(TAG, "onStartCommand: 接收到命令：", cmd, "， 当前初始化状态为：", LuckyDogCore.getInstance().isSetup());
		switch (cmd) {
			case ServerCmd.PREPARE:
				//准备
				LuckyDogCore.getInstance().prepare();
				break;
			case ServerCmd.SHOW_SLOT:
				//展示 slot
				SlotPossibility slotPossibility = processSlotPossibility(intent);
				if (slotPossibility != null) {
					LuckyDogCore.getInstance().showSlot(slotPossibility);
				}else {
					LogUtils.d(TAG, "onStartCommand: 传入的 slotPossibility 为null");
				}
				break;
			case ServerCmd.OPEN_DETAIL:
				//打开详情页
				LuckyDogCore.getInstance().openDetail();
				break;
			case ServerCmd.OPEN_CASH_OUT:
				//打开兑换页
				LuckyDogCore.getInstance().openCashOut();
				break;
			case ServerCmd.OPEN_GIFT_CARD:
				//打开礼品卡页面
				LuckyDogCore.getInstance().openGiftCard();
				break;
			case ServerCmd.SET_FROM_INFO_FLOW:
				//标记为信息流
				LuckyDogCore.getInstance().setFromInfoFlow(isFromInfoFlow);
				break;
			case ServerCmd.UP_STATISTICS:
				// No null check is needed: cmd can only be UP_STATISTICS when the intent is non-null.
				String builderJSON = intent.getStringExtra(KEY_STATISTICS_BUILDER_JSON);
				LuckyDogCore.getInstance().uploadLuckyDogStatistics(builderJSON);
				break;
			default:
				break;
		}
		// The base Service implementation normally returns START_STICKY, so the system may restart
		// the service with a null intent, which is the case handled above.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 *  解析 Intent 中的 KEY_PARAMS 数据，做 SDK 的初始化
	 * @param intent Intent
	 */
	private void processSetup(Intent intent) {
		//解析 KEY_PARAMS 中保存的 Params 参数信息
		final String paramsJson = intent != null ? intent.getStringExtra(KEY_PARAMS) : null;
		// Outcomes: parsed intent params are used directly; otherwise saved params are loaded only
		// while the core is not ready; init runs only if the core is not yet set up. For example,
		// params present while the core is already set up means no init happens and the params are
		// ignored.
		Params params = null;
		// TextUtils.isEmpty also covers the null produced when the intent or the extra is missing.
		if (!TextUtils.isEmpty(paramsJson)) {
			params = Params.from(paramsJson);
		}
		//如果 KEY_PARAMS 解析结果为 null 且 SDK 未就绪，那么去 Configs 获取保存的 Params
		if (params != null) {
			LogUtils.d(TAG, "processSetup: 成功解析Params参数");
		}else if(!LuckyDogCore.getInstance().isReady()) {
			//Params 参数解析失败
			LogUtils.d(TAG, "processSetup: 解析Params参数失败，json = " + paramsJson);
			
			LogUtils.d(TAG, "processSetup:读取已保存的配置");
			Configs configs = Configs.getInstance(this);
			// The saved params can also be null, in which case no initialisation happens on this
			// command.
			params = configs.getCtrlConfig().getSavedInitParams();
		}

		if (params != null && !LuckyDogCore.getInstance().isSetup()) {
			LogUtils.d(TAG, "processSetup: 执行 SDK 初始化");
			LuckyDogCore.getInstance().init(getApplication(), getApplicationContext(), params);
		}
	}

	@Nullable
	private SlotPossibility processSlotPossibility(Intent intent) {
		//解析 KEY_SLOT_POSSIBILITY 中保存的 SlotPossibility 信息
		final String slotPossibilityJson = intent != null ? intent.getStringExtra(KEY_SLOT_POSSIBILITY) : null;
		return SlotPossibility.from(slotPossibilityJson);
	}

	/**
	 * 构建发送给服务的指令
	 */
	public static class IntentBuilder {
		/**
		 * Context used both to target the service class and to start it.
		 */
		public final Context mContext;
		/**
		 * Fixed at construction; the setters below only add optional extras.
		 */
		public final int cmd;
		/**
		 * Optional payloads; each one left null is simply omitted from the intent.
		 */
		private Params mParams;
		private SlotPossibility mSlotPossibility;
		private boolean isFromInfoFlow;
		private LuckyDogStatisticsParams.Builder mBuilder;

		public IntentBuilder(Context context, @ServerCmd int cmd) {
			mContext = context;
			this.cmd = cmd;
		}

		public IntentBuilder setParams(Params params) {
			mParams = params;
			return this;
		}

		public IntentBuilder setSlotPossibility(SlotPossibility slotPossibility) {
			mSlotPossibility = slotPossibility;
			return this;
		}

		public IntentBuilder setFromInfoFlow(boolean isFromInfoFlow) {
			this.isFromInfoFlow = isFromInfoFlow;
			return this;
		}

		public IntentBuilder setStatistics(LuckyDogStatisticsParams.Builder builder) {
			mBuilder = builder;
			return this;
		}

		/**
		 * Each object is written as its toString text. The service reads these back with
		 * Params.from, SlotPossibility.from and the statistics upload, so those string forms must
		 * stay readable by the receiving side.
		 */
		public Intent build() {
			final Intent intent = new Intent(mContext, LuckyDogService.class);
			intent.putExtra(KEY_CMD, cmd);
			if (mParams != null) {
				intent.putExtra(KEY_PARAMS, mParams.toString());
			}
			if (mSlotPossibility != null) {
				intent.putExtra(KEY_SLOT_POSSIBILITY, mSlotPossibility.toString());
			}
			// Always written, so a missing extra never reaches onStartCommand from this builder;
			// SET_FROM_INFO_FLOW reads false unless set.
			intent.putExtra(KEY_IS_FROM_INFO_FLOW, isFromInfoFlow); // 默认给false
			if (mBuilder != null) {
				intent.putExtra(KEY_STATISTICS_BUILDER_JSON, mBuilder.toString());
			}
			return intent;
		}

		/**
		 * 启动 礼品卡 相关命令
		 * @return true：启动命令成功 false: 启动命令失败
		 */
		public boolean start() {
			// A fresh intent is built on every call. true means only that startService did not
			// throw; it does not mean the command was processed.
			final Intent intent = build();
			try {
				mContext.startService(intent);
				return true;
			} catch (Throwable e) {
				// Any failure from startService is logged and reported as false instead of being
				// thrown.
				LogUtils.d(TAG, "builder.start: 启动服务的时候抛出异常", e);
				return false;
			}
		}
	}
}
