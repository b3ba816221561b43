/*
 * The event list from EventsAction, cached by CustomEventHelper.Requester. getEvents gives null
 * when the reply had no events key.
 */
package com.cs.bd.luckydog.core.http.bean;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.JSON;
import flow.frame.util.JSONBean;

import java.util.List;

public class Events extends JSONBean {
    @SerializedName("events")
    private List<Event> mEvents;

    @Nullable
    public static Events from(String json) {
        return JSON.from(json, Events.class);
    }

    public List<Event> getEvents() {
        return mEvents;
    }
}
