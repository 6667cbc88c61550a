package com.tmall.mobile.pad.ui.wangxin.it;

/**
 * Empty class with no members, so there is nothing to read from it.
 */
public class TMWangxinConstants {
}
