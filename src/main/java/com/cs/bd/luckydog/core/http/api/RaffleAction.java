package com.cs.bd.luckydog.core.http.api;

import com.cs.bd.luckydog.core.http.bean.RaffleResp;
import com.google.gson.JsonArray;

/**
 * Raffles the first event id. The server answers the event's award that is still pending, or
 * draws a new one while the event has plays left today; the award stays pending until claimed.
 */
public class RaffleAction extends BaseAction<RaffleResp> {
    /**
     * @param cacheStrategy kept for the callers; the server always answers a pending award first
     */
    public RaffleAction(boolean cacheStrategy, int... eventIds) {
        super(RaffleResp.class, "/luckydog/raffle");
        JsonArray ids = new JsonArray();
        for (int id : eventIds) {
            ids.add(id);
        }
        mBody.add("event_ids", ids);
    }

    /**
     * Leaves the award to be settled by the next user info with force settlement.
     */
    public RaffleAction setLocalSettlement() {
        mBody.addProperty("local_settlement", true);
        return this;
    }
}
