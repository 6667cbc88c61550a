package com.tmall.mobile.pad.ui.mytmall.data;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.net.Uri;

import unnamed.aig;
import unnamed.k;

@aig
public class UserInfo {

    public k<String> name = new k<>();
    public k<String> points = new k<>();
    public ObservableBoolean session = new ObservableBoolean();

    public k<Uri> avatar = new k<>();
    public ObservableInt level = new ObservableInt();

    /**
     * The avatar is not cleared here; it keeps its last value.
     */
    public void reset() {
        name.set("");
        points.set("");
        session.set(false);
        level.set(0);
    }
}
