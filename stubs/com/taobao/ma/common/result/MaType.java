/*
 * Stand-in for the maker's code-scanner SDK: the kinds of code a scan may decode.
 */
package com.taobao.ma.common.result;

public enum MaType {
    QR, PRODUCT, EXPRESS, MEDICINE
}
