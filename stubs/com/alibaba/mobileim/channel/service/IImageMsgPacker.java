/*
 * Stand-in for the maker's IM SDK, written for this app: the plug-in that packs picture messages
 * for the channel's push handling.
 */
package com.alibaba.mobileim.channel.service;

public interface IImageMsgPacker {
}
