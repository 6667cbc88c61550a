/*
 * Stand-in for the maker's IM SDK, written for this app: the answer to a group-list request: its return code (0 success), the list and the server's timestamp.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import java.util.List;

public class ImRspGetWwGroup {
    private final int retcode;
    private final List<UserGroup> list;
    private final long timestamp;

    public ImRspGetWwGroup(int retcode, List<UserGroup> list, long timestamp) {
        this.retcode = retcode;
        this.list = list;
        this.timestamp = timestamp;
    }

    public int getRetcode() { return retcode; }
    public List<UserGroup> getGroupList() { return list; }
    public long getTimestamp() { return timestamp; }
}
