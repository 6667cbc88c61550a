/*
 * Holds content URIs for contact-related tables: phone contacts, groups, a cloud message timeline
 * and users. Each URI is built by appending one path segment to the shared base URI. The column
 * interfaces declare no constants, so each table class exposes only the _ID and _COUNT names it
 * inherits from BaseColumns.
 */
package com.tmall.mobile.pad.ui.wangxin.provider;

import android.net.Uri;

public class WXContactsConstract implements WXProviderConstract{

	public interface PhoneContactsColumns {
	}

	public interface CloudMsgTimeLineColumns {
	}

	public interface GroupColumns {
	}

	public interface ContactDetailColumns {
	}

	public interface ContactColumns {

	}


	public interface ContactSellerColumns {
	}

	public static final class PhoneContacts implements PhoneContactsColumns, WXBaseColumns {
		public static final Uri phoneContactsUri = Uri.withAppendedPath(baseUri, "phoneContacts");

		private PhoneContacts() {

		}
	}

	public static final class Groups implements GroupColumns, WXBaseColumns {
		public static final Uri groupsUri = Uri.withAppendedPath(baseUri, "wwGroup");

		private Groups() {

		}
	}

	public static final class CloudMsgTimeLine implements CloudMsgTimeLineColumns, WXBaseColumns {
		public static final Uri cloudMsgTimeLineUri = Uri.withAppendedPath(baseUri, "cloudMsgTimeLine");

		private CloudMsgTimeLine() {

		}
	}

	public static final class WXContacts implements ContactColumns, ContactDetailColumns, ContactSellerColumns, WXBaseColumns{
		/**
		 * The path segment is "user", not the class name, and CONTENT_URI below refers to this
		 * same Uri object.
		 */
		public static final Uri contactsUri = Uri.withAppendedPath(baseUri, "user");
		/** The name the data manager reads the same URI by. */
		public static final Uri CONTENT_URI = contactsUri;

		private WXContacts() {

		}
	}
}
