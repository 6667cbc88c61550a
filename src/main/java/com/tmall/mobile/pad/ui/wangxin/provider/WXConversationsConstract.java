package com.tmall.mobile.pad.ui.wangxin.provider;

import android.net.Uri;

public class WXConversationsConstract implements WXProviderConstract{

	public interface ConversationColumns {
	}

	public static final class Conversations implements ConversationColumns, WXBaseColumns {
		/**
		 * Resolves to baseUri with "/conversation", in the singular, appended.
		 */
		public static final Uri conversationsUri = Uri.withAppendedPath(baseUri, "conversation");
		/** The name the data manager reads the same URI by. */
		public static final Uri CONTENT_URI = conversationsUri;

		private Conversations() {

		}
	}
}
