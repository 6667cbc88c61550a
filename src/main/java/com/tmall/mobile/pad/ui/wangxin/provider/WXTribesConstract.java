/*
 * Supplies content URIs for tribes and tribe members by appending "wwTribe" and "wwTribeUser" to
 * the shared base URI.
 */
package com.tmall.mobile.pad.ui.wangxin.provider;

import android.net.Uri;

public class WXTribesConstract implements WXProviderConstract{

	public interface TribeColumns {
	}

	public interface TribeUserColumns {
	}

	public static final class Tribes implements WXBaseColumns, TribeColumns {
		public static final Uri tribesUri = Uri.withAppendedPath(baseUri, "wwTribe");

		private Tribes() {

		}
	}

	/**
	 * Members also implement WXContactsConstract.ContactColumns, so constants added there apply to
	 * this table too.
	 */
	public static final class TribeUsers implements WXContactsConstract.ContactColumns, WXBaseColumns,TribeUserColumns {
		public static final Uri tribeUsersUri = Uri.withAppendedPath(baseUri, "wwTribeUser");

		private TribeUsers() {

		}
	}
}
