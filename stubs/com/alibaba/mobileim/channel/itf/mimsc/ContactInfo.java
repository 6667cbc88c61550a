/*
 * Stand-in for the maker's IM SDK, written for this app: a contact of the account's friend list with the id of its group.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

public class ContactInfo {
    private final String contactId;
    private final String nickName;
    private final long groupId;

    public ContactInfo(String contactId, String nickName, long groupId) {
        this.contactId = contactId;
        this.nickName = nickName;
        this.groupId = groupId;
    }

    public String getContactId() { return contactId; }
    public String getNickName() { return nickName; }
    public long getGroupId() { return groupId; }
}
