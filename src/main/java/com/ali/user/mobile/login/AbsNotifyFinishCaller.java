package com.ali.user.mobile.login;

import android.os.Parcelable;

/**
 * Called by the host app when it has finished its part of a login step.
 */
public abstract class AbsNotifyFinishCaller {
    public abstract void notifyPacelable(Parcelable parcelable);
}
