/*
 * Stand-in for the maker's IM SDK, written for this app: one chat message (text, picture, voice
 * or location) with its author, time and media details. It is every kind of message the SDK
 * hands out (ImMessage, MsgItem, the picture and voice views).
 */
package com.alibaba.mobileim.channel.message;

import unnamed.AudioMessage;
import unnamed.AudioMsgItem;
import unnamed.ChatLogMessage;
import unnamed.FileMessage;
import unnamed.ImMessage;
import unnamed.ImageMsgItem;
import unnamed.MsgItem;

public class MessageItem implements ImMessage, MsgItem, FileMessage, AudioMessage, ImageMsgItem, AudioMsgItem, ChatLogMessage {
    private long msgId;
    private String authorId;
    private String authorName;
    private String content;
    private long time;
    private int subType;
    private byte[] blob;
    private String mimeType;
    private boolean offline;
    private long longitude;
    private long latitude;
    private String imagePreUrl;
    private int width;
    private int height;
    private int playTime;
    private int fileSize;
    private String md5;

    public long getMsgId() { return msgId; }
    public void setMsgId(long msgId) { this.msgId = msgId; }
    public String getAuthorId() { return authorId; }
    public void setAuthorId(String authorId) { this.authorId = authorId; }
    public String getAuthorName() { return authorName; }
    public void setAuthorName(String authorName) { this.authorName = authorName; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getSubType() { return subType; }
    public void setSubType(int subType) { this.subType = subType; }
    public byte[] getBlob() { return blob; }
    public void setBlob(byte[] blob) { this.blob = blob; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public boolean isOffline() { return offline; }
    public void setIsOffile(boolean offline) { this.offline = offline; }
    public long getLongitude() { return longitude; }
    public void setLongitude(long longitude) { this.longitude = longitude; }
    public long getLatitude() { return latitude; }
    public void setLatitude(long latitude) { this.latitude = latitude; }
    public String getImagePreUrl() { return imagePreUrl; }
    public void setImagePreviewUrl(String url) { this.imagePreUrl = url; }
    public void setPreviewUrl(String url) { this.imagePreUrl = url; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getPlayTime() { return playTime; }
    public void setPlayTime(int playTime) { this.playTime = playTime; }
    public int getFileSize() { return fileSize; }
    public void setFileSize(int fileSize) { this.fileSize = fileSize; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
}
