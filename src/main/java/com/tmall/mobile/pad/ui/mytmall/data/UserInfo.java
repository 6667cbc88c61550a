/*
 * Holds the user's profile values as observable fields for data binding. reset clears them, for
 * example when no session is present.
 */
package com.tmall.mobile.pad.ui.mytmall.data;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.net.Uri;
import android.support.annotation.Keep;

@Keep
public class UserInfo {

    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> points = new ObservableField<>();
    public ObservableBoolean session = new ObservableBoolean();

    public ObservableField<Uri> avatar = new ObservableField<>();
    public ObservableInt level = new ObservableInt();

    public void reset() {
        // avatar is not cleared here, so a previous image stays unless it is set separately.
        name.set("");
        points.set("");
        session.set(false);
        level.set(0);
    }
}
