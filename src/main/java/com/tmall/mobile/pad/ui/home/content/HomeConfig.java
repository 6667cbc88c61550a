/*
 * Subclass of TMAppInfo that adds no members of its own.
 */
package com.tmall.mobile.pad.ui.home.content;

import com.tmall.mobile.pad.common.TMAppInfo;

public class HomeConfig extends TMAppInfo {
}
