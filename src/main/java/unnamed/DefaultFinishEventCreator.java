/*
 * Parcelable creator for DefaultFinishEvent: it hands unparceling to the event's static
 * readFromParcel and builds correctly typed arrays whose slots start out null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.DefaultFinishEvent;

public final class DefaultFinishEventCreator implements Parcelable.Creator<DefaultFinishEvent>{

	@Override
	public DefaultFinishEvent createFromParcel(Parcel parcel) {
		return DefaultFinishEvent.readFromParcel(parcel);
	}

	@Override
	public DefaultFinishEvent[] newArray(int i) {
		return new DefaultFinishEvent[i];
	}

}
