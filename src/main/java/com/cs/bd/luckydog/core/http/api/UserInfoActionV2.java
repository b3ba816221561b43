package com.cs.bd.luckydog.core.http.api;

import com.cs.bd.luckydog.core.http.bean.UserInfoV2;

public class UserInfoActionV2 extends BaseAction<UserInfoV2> {
    public UserInfoActionV2() {
        super(UserInfoV2.class, "/luckydog/user");
    }

    /**
     * The server first settles the awards left for local settlement.
     */
    public UserInfoActionV2 setForceSettlement() {
        mBody.addProperty("force_settlement", true);
        return this;
    }
}
