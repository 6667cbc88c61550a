/*
 * Stand-in for the maker's IM SDK, written for this app: the kind of data network the device is
 * on, from ConnectivityManager.
 */
package com.alibaba.mobileim.channel.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.mobileim.channel.IMChannel;

import unnamed.ChannelTypes;

public class DataNetworkManager {
    private static final DataNetworkManager instance = new DataNetworkManager();

    public static DataNetworkManager getInstance() {
        return instance;
    }

    public ChannelTypes.NetworkType getDataNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) IMChannel.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return ChannelTypes.NetworkType.commu_null;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? ChannelTypes.NetworkType.commu_wifi : ChannelTypes.NetworkType.commu_mobile;
    }
}
