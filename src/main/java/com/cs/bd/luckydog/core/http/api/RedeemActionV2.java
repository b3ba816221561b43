/*
 * Redeems goods by copying the RedeemParams fields into the body; a common field with the same
 * name would replace one of them.
 */
package com.cs.bd.luckydog.core.http.api;

import com.cs.bd.luckydog.core.http.bean.RedeemParams;
import com.cs.bd.luckydog.core.http.bean.RedeemRespV2;

public class RedeemActionV2 extends BaseAction<RedeemRespV2> {
    public RedeemActionV2(RedeemParams params) {
        super(RedeemRespV2.class, "/luckydog/redeem");
        putAll(params);
    }
}
