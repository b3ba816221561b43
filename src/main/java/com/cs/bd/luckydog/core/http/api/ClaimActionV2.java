/*
 * Builds the claim body from a raffle's result by putting the id of each pending award into
 * award_ids.
 */
package com.cs.bd.luckydog.core.http.api;

import com.cs.bd.luckydog.core.http.bean.ClaimRespV2;
import com.cs.bd.luckydog.core.http.bean.RaffleResp;
import com.cs.bd.luckydog.core.http.bean.WinAward;
import com.google.gson.JsonArray;

/**
 * Moves the raffle's pending awards into the balance.
 */
public class ClaimActionV2 extends BaseAction<ClaimRespV2> {
    public ClaimActionV2(RaffleResp resp) {
        super(ClaimRespV2.class, "/luckydog/claim");
        JsonArray ids = new JsonArray();
        // A raffle with no awards list sends an empty award_ids array instead of failing.
        if (resp.getAwards() != null) {
            for (WinAward award : resp.getAwards()) {
                ids.add(award.getId());
            }
        }
        mBody.add("award_ids", ids);
    }
}
