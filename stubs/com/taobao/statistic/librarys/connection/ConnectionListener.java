/*
 * Stand-in for the maker's statistics SDK interface com.taobao.statistic.librarys.connection.ConnectionListener:
 * told by ConnectionChangeReceiver of the new network type and subtype.
 */
package com.taobao.statistic.librarys.connection;

import android.content.Context;

public interface ConnectionListener {
    void onConnectionChanged(Context context, String type, String subType);
}
