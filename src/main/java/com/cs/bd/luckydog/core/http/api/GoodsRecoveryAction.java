/*
 * Asks when the goods stock is next restored; the body holds only the common fields.
 */
package com.cs.bd.luckydog.core.http.api;

import com.cs.bd.luckydog.core.http.bean.GoodsRecovery;

public class GoodsRecoveryAction extends BaseAction<GoodsRecovery> {
    public GoodsRecoveryAction() {
        super(GoodsRecovery.class, "/luckydog/goods/recovery");
    }
}
