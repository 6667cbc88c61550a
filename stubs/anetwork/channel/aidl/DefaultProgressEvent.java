/*
 * Stand-in for the ANet network SDK's anetwork.channel.aidl.DefaultProgressEvent: one chunk of a
 * response body (its index from 1, its size, the body's announced length and its bytes), the
 * ProgressEvent a listener's onDataReceived gets; it crosses a process as a Parcel
 * (ProgressEventCreator reads it back).
 */
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.NetworkEvent;

import unnamed.ProgressEventCreator;

public class DefaultProgressEvent extends NetworkEvent.ProgressEvent implements Parcelable {
    public static final Parcelable.Creator<DefaultProgressEvent> CREATOR = new ProgressEventCreator();

    private final int index;
    private final int size;
    private final int total;

    public DefaultProgressEvent(int index, int size, int total, byte[] bytedata) {
        super(bytedata);
        this.index = index;
        this.size = size;
        this.total = total;
    }

    /** Reads what writeToParcel wrote. */
    public static DefaultProgressEvent readFromParcel(Parcel in) {
        return new DefaultProgressEvent(in.readInt(), in.readInt(), in.readInt(), in.createByteArray());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(index);
        out.writeInt(size);
        out.writeInt(total);
        out.writeByteArray(getBytedata());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
