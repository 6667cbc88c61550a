package com.tmall.mobile.pad.ui.wangxin.ui.event;

import com.tmall.mobile.pad.ui.wangxin.datatype.WxContactData;
import java.util.List;

/**
 * The conversation list has loaded these contacts.
 */
public class ShowLoadedContactsEvent {
    public final List<WxContactData> contacts;

    public ShowLoadedContactsEvent(List<WxContactData> contacts) {
        this.contacts = contacts;
    }
}
