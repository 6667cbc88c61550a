/*
 * Parcelable creator for NetworkResponse: reading is delegated to NetworkResponse.readFromParcel,
 * and newArray returns an array of the requested size with null slots.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.NetworkResponse;

public final class NetworkResponseCreator implements Parcelable.Creator<NetworkResponse> {

    @Override
    public NetworkResponse createFromParcel(Parcel in) {
          return NetworkResponse.readFromParcel(in);
    }

    @Override
    public NetworkResponse[] newArray(int size) {
        return new NetworkResponse[size];
    }
}
