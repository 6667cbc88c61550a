/*
 * Stand-in for the ANet network SDK's anetwork.channel.aidl.NetworkResponse: a response (status or
 * negative error code, header fields, body) with the request's statistics, as the network service
 * returns it; it crosses a process as a Parcel (NetworkResponseCreator reads it back).
 */
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.statist.StatisticData;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.NetworkResponseCreator;
import unnamed.ResponseData;

public class NetworkResponse extends ResponseData implements Parcelable {
    public static final Parcelable.Creator<NetworkResponse> CREATOR = new NetworkResponseCreator();

    private StatisticData statisticData;

    public NetworkResponse(int statusCode) {
        setStatusCode(statusCode);
    }

    public NetworkResponse(int statusCode, byte[] bytedata, Map<String, List<String>> header) {
        this(statusCode);
        if (bytedata != null) {
            setBytedata(bytedata);
        }
        if (header != null) {
            setConnHeadFields(header);
        }
    }

    public StatisticData getStatisticData() {
        return statisticData;
    }

    public void setStatisticData(StatisticData statisticData) {
        this.statisticData = statisticData;
    }

    /** Reads what writeToParcel wrote: the code, the description and the body (headers stay behind). */
    public static NetworkResponse readFromParcel(Parcel in) {
        NetworkResponse response = new NetworkResponse(in.readInt());
        response.setDesc(in.readString());
        response.setBytedata(in.createByteArray());
        response.setConnHeadFields(Collections.<String, List<String>>emptyMap());
        return response;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(getStatusCode());
        out.writeString(getDesc());
        out.writeByteArray(getBytedata());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
