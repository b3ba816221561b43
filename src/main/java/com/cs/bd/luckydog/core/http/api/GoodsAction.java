/*
 * Fetches the redeemable goods of one type as a list.
 */
package com.cs.bd.luckydog.core.http.api;

import com.cs.bd.luckydog.core.http.bean.Goods;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GoodsAction extends BaseAction<List<Goods>> {
    /**
     * @param type goods type, 0 for all
     */
    public GoodsAction(int type) {
        // A TypeToken keeps the List<Goods> element type that a class literal would lose, so parse
        // builds Goods objects.
        super(new TypeToken<List<Goods>>() {
        }.getType(), "/luckydog/goods");
        mBody.addProperty("type", type);
    }
}
