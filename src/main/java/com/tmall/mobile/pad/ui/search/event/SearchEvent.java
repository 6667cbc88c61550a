/*
 * Event type with no fields, so its arrival alone is the message.
 */
package com.tmall.mobile.pad.ui.search.event;

public class SearchEvent {

    public SearchEvent() {
        // nothing
    }

}
