/*
 * The result of ClaimActionV2, parsed from the reply's data. Gson fills both fields by their
 * serialized names and leaves either one null when its key is missing.
 */
package com.cs.bd.luckydog.core.http.bean;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.JSON;
import flow.frame.util.JSONBean;

import java.util.List;

/**
 * The awards a claim moved into the balance, and the balance after it.
 */
public class ClaimRespV2 extends JSONBean {
    @SerializedName("awards")
    private List<WinAward> mAwards;
    @SerializedName("user")
    private UserInfoV2 mUser;

    /**
     * Rebuilds the bean from JSON, such as its own toString output; the annotation marks that the
     * parse may give null.
     */
    @Nullable
    public static ClaimRespV2 from(String json) {
        return JSON.from(json, ClaimRespV2.class);
    }

    public List<WinAward> getAwards() {
        return mAwards;
    }

    public UserInfoV2 getUser() {
        return mUser;
    }
}
