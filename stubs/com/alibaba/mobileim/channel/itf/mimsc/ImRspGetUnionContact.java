/*
 * Stand-in for the maker's IM SDK, written for this app: the answer to a friend-list request: its return code (0 success), the list and the server's timestamp.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import java.util.List;

public class ImRspGetUnionContact {
    private final int retcode;
    private final List<ContactInfo> list;
    private final long timestamp;

    public ImRspGetUnionContact(int retcode, List<ContactInfo> list, long timestamp) {
        this.retcode = retcode;
        this.list = list;
        this.timestamp = timestamp;
    }

    public int getRetcode() { return retcode; }
    public List<ContactInfo> getContactList() { return list; }
    public long getTimestamp() { return timestamp; }
}
