/*
 * Defines the content URI for account rows by appending "accounts" to the shared provider base
 * URI.
 */
package com.tmall.mobile.pad.ui.wangxin.provider;

import android.net.Uri;

public class WXAccountsConstrat implements WXProviderConstract{

	public interface AccountColumns {
	}

	public static final class Accounts implements AccountColumns, WXBaseColumns {
		public static final Uri accountsUri = Uri.withAppendedPath(baseUri, "accounts");

		private Accounts() {

		}
	}
}
