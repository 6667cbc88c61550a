/*
 * Stand-in for the maker's IM SDK, written for this app: a group of the account's friend list.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

public class UserGroup {
    private final long groupId;
    private final long parentId;
    private final String groupName;

    public UserGroup(long groupId, long parentId, String groupName) {
        this.groupId = groupId;
        this.parentId = parentId;
        this.groupName = groupName;
    }

    public long getGroupId() { return groupId; }
    public long getParentId() { return parentId; }
    public String getGroupName() { return groupName; }
}
