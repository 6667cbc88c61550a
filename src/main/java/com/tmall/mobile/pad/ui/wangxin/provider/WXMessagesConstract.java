/*
 * Gives the message table its content URI, the shared base URI plus "message", and groups the
 * message column interfaces. Messages implements all of them, including the image and audio
 * interfaces that both extend the file one, so constants added to any of them reach this one
 * class.
 */
package com.tmall.mobile.pad.ui.wangxin.provider;

import android.net.Uri;

public class WXMessagesConstract implements WXProviderConstract{

	public interface FileMessageColums {
	}

	public interface ImageMessageColumns extends FileMessageColums{
	}

	public interface AudioMessageColumns extends FileMessageColums{
	}

	public interface GeoMessageColumns {
	}

	public interface MessageColumns {
	}

	public interface TribeImageMessageColumns extends ImageMessageColumns{
	}

	public static final class Messages implements AudioMessageColumns, GeoMessageColumns, ImageMessageColumns,
	MessageColumns, TribeImageMessageColumns, WXBaseColumns {
		public static final Uri messagesUri = Uri.withAppendedPath(baseUri, "message");
		/** The name the data manager reads the same URI by. */
		public static final Uri CONTENT_URI = messagesUri;

		private Messages() {

		}
	}
}
