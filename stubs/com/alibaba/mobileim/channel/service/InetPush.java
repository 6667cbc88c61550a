/*
 * Stand-in for the maker's IM SDK, written for this app: where the channel service keeps what its
 * pushes need: the logged-in account, the picture packer and the conversation on screen (whose
 * messages need no notification).
 */
package com.alibaba.mobileim.channel.service;

class InetPush {
    WXContextDefault context;
    IImageMsgPacker imagePacker;
    String currentConversationId;

    void setWXConetxt(WXContextDefault context) {
        this.context = context;
    }

    void setImagePacker(IImageMsgPacker imagePacker) {
        this.imagePacker = imagePacker;
    }

    void setCurrentConversationId(String currentConversationId) {
        this.currentConversationId = currentConversationId;
    }
}
