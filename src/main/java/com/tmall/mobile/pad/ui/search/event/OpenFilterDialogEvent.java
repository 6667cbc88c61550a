/*
 * Posted with no data when the custom filter view is clicked.
 */
package com.tmall.mobile.pad.ui.search.event;

public class OpenFilterDialogEvent {

    public OpenFilterDialogEvent() {
        // nothing
    }

}
