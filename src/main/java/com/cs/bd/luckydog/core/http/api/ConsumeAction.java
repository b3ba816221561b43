/*
 * Reports a game purchase: each serialized field of the ConsumeParams is copied to the top level
 * of the request body.
 */
package com.cs.bd.luckydog.core.http.api;

import com.cs.bd.luckydog.core.http.bean.ConsumeParams;
import com.cs.bd.luckydog.core.http.bean.ConsumeResponse;

public class ConsumeAction extends BaseAction<ConsumeResponse> {
    public ConsumeAction(ConsumeParams params) {
        super(ConsumeResponse.class, "/luckydog/consume");
        putAll(params);
    }
}
