/*
 * Stand-in for the maker's push (agoo) SDK, written for this app: the push environment an app
 * registers in.
 */
package org.android.agoo.client;

public enum Mode {
    TAOBAO, PREVIEW, TEST_SINGLE
}
