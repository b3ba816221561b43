/*
 * Fetches the server's list of raffle events, with no values beyond the common ones.
 */
package com.cs.bd.luckydog.core.http.api;

import com.cs.bd.luckydog.core.http.bean.Events;

public class EventsAction extends BaseAction<Events> {
    public EventsAction() {
        super(Events.class, "/luckydog/events");
    }
}
