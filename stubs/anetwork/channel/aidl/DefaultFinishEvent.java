/*
 * Stand-in for the ANet network SDK's anetwork.channel.aidl.DefaultFinishEvent: the end of a
 * request (its status or negative error code, and its statistics), the FinishEvent a listener's
 * onFinished gets; it crosses a process as a Parcel (DefaultFinishEventCreator reads it back).
 */
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.statist.StatisticData;

import unnamed.DefaultFinishEventCreator;
import unnamed.NetworkEvent;

public class DefaultFinishEvent extends NetworkEvent.FinishEvent implements Parcelable {
    public static final Parcelable.Creator<DefaultFinishEvent> CREATOR = new DefaultFinishEventCreator();

    private final StatisticData statisticData;

    public DefaultFinishEvent(int httpCode, StatisticData statisticData) {
        super(httpCode, null);
        this.statisticData = statisticData != null ? statisticData : new StatisticData();
    }

    @Override
    public StatisticData getStatisticData() {
        return statisticData;
    }

    /** Reads what writeToParcel wrote: the code and the body size. */
    public static DefaultFinishEvent readFromParcel(Parcel in) {
        DefaultFinishEvent event = new DefaultFinishEvent(in.readInt(), null);
        event.statisticData.totalSize = in.readLong();
        return event;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(getHttpCode());
        out.writeLong(statisticData.totalSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
