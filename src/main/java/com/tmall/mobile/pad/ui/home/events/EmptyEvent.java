/*
 * Declares a class whose only member is an empty public constructor.
 */
package com.tmall.mobile.pad.ui.home.events;

public class EmptyEvent {
    public EmptyEvent() {
    }
}
