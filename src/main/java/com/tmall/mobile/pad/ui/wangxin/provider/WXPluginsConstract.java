/*
 * Supplies content URIs for plugins and plugin notifications by appending "plugin" and
 * "pluginNotify" to the shared base URI.
 */
package com.tmall.mobile.pad.ui.wangxin.provider;

import android.net.Uri;

public class WXPluginsConstract implements WXProviderConstract{

	public interface PluginColumns {
	}

	public interface PluginNotifyColumns {
	}

	public static final class Plugins implements PluginColumns, WXBaseColumns {
		public static final Uri pluginsUri = Uri.withAppendedPath(baseUri, "plugin");

		private Plugins() {

		}
	}

	public static final class PluginNotifys implements PluginNotifyColumns, WXBaseColumns {
		public static final Uri pluginNotifysUri = Uri.withAppendedPath(baseUri, "pluginNotify");

		private PluginNotifys() {

		}
	}
}
