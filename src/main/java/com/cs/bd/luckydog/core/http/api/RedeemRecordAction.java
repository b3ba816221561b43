/*
 * Fetches the user's redeem records as a list.
 */
package com.cs.bd.luckydog.core.http.api;

import com.cs.bd.luckydog.core.http.bean.RedeemRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RedeemRecordAction extends BaseAction<List<RedeemRecord>> {
    public RedeemRecordAction() {
        // The TypeToken carries the generic list type through to parse.
        super(new TypeToken<List<RedeemRecord>>() {
        }.getType(), "/luckydog/redeem/records");
    }
}
