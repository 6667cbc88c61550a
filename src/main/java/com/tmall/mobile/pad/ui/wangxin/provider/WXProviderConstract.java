/*
 * Declares the provider base URI that every table URI here extends, plus the common column
 * interface.
 */
package com.tmall.mobile.pad.ui.wangxin.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public interface WXProviderConstract {
	Uri baseUri = Uri.parse("content://com.tmall.mobile.pad.ui.wangxin.provider");
	
	interface WXBaseColumns extends BaseColumns {
	}	
}
