/*
 * Clickable text span that opens its URL in an in-app web view when tapped. It can be written to
 * and read back from a Parcel through its url field.
 */
package com.tmall.mobile.pad.ui.order.views;

import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tmall.mobile.pad.common.navigator.NavigatorUtils;

public class TMUrlSpan extends ClickableSpan implements ParcelableSpan {
    private final String url;

    public TMUrlSpan(String url) {
        this.url = url;
    }

    /**
     * Reads the single string in the same order that writeToParcel writes it.
     */
    public TMUrlSpan(Parcel src) {
        url = src.readString();
    }

    @Override
    public int getSpanTypeId() {
        // The id is derived from the simple class name, so every instance reports the same value.
        return TMUrlSpan.class.getSimpleName().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public String getURL() {
        return url;
    }

    @Override
    public void onClick(View widget) {
        // The view that was tapped supplies the context for navigation.
        NavigatorUtils.viewInWebView(widget.getContext(), url);
    }
        

    /**
     * The framework's internal forms of getSpanTypeId and writeToParcel (Android 6 and later).
     */
    public int getSpanTypeIdInternal() {
        // Delegates to the public method, so both forms return the same id.
        return getSpanTypeId();
    }

    public void writeToParcelInternal(Parcel dest, int flags) {
        writeToParcel(dest, flags);
    }
}
