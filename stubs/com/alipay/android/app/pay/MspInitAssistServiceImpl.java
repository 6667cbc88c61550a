/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the SDK's set-up service in an app
 * that embeds it, which owns a PayListener; no member of it is used.
 */
package com.alipay.android.app.pay;

public class MspInitAssistServiceImpl {
}
