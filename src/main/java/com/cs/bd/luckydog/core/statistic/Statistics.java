/*
 * Turns a StatisticParams into one JSONObject event and hands it to the StatisticHelper bound to
 * LuckyDogCore's host context for upload.
 */
package com.cs.bd.luckydog.core.statistic;

import com.cs.bd.luckydog.core.LuckyDogCore;
import com.cs.bd.luckydog.core.util.LogUtils;

import flow.frame.lib.StatisticHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Statistics {
    private static final String TAG = "Statistics";
    /** The function id of LuckyDog's own statistics. */
    private static final int FUN_ID = 1;

    public static int getFunId() {
        return FUN_ID;
    }

    /** Uploads one event; null values are left out. */
    public static void uploadAppCustomEvent(StatisticParams params) {
        JSONObject event = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, which is how null
            // params drop out of the event.
            event.put("fun_id", params.mFunID)
                    .put("operation_code", params.mOptionCode)
                    .put("option_results", params.mOptionResults)
                    .put("sender", params.mSender)
                    .put("entrance", params.mEntrance)
                    .put("tab_category", params.mTabCategory)
                    .put("position", params.mPosition)
                    .put("associated_obj", params.mAssociatedObj)
                    .put("a_id", params.mAId)
                    .put("remark", params.mRemark);
        } catch (JSONException e) {
            // If building the event fails, nothing is uploaded; the error is only logged.
            LogUtils.e(TAG, "uploadAppCustomEvent: ", e);
            return;
        }
        LogUtils.d(TAG, "uploadAppCustomEvent: ", event);
        // This needs LuckyDogCore to already hold a host context, since the helper is looked up
        // from it on every call.
        StatisticHelper.getInstance(LuckyDogCore.getInstance().getHostContext()).upload(event);
    }
}
