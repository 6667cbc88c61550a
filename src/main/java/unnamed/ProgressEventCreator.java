/*
 * Rebuilds DefaultProgressEvent objects from a Parcel by delegating to
 * DefaultProgressEvent.readFromParcel, and allocates typed arrays for Parcelable unmarshalling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.DefaultProgressEvent;

public final class ProgressEventCreator implements Parcelable.Creator<DefaultProgressEvent> {
    @Override
    public DefaultProgressEvent createFromParcel(Parcel parcel) {
        return DefaultProgressEvent.readFromParcel(parcel);
    }

    @Override
    public DefaultProgressEvent[] newArray(int i) {
        // Array slots start out null.
        return new DefaultProgressEvent[i];
    }
}
