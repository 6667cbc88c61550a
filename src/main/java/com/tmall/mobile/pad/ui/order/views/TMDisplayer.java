/*
 * Helpers that show a text or image view when there is content and collapse it with GONE when the
 * value is null or empty.
 */
package com.tmall.mobile.pad.ui.order.views;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import android.widget.ImageView;

public class TMDisplayer {

    public static void displayText(final String newText, final TextView textView) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the view and leaves its
        // old text unchanged.
        if (!TextUtils.isEmpty(newText)) {
            textView.setText(newText);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public static void displayIcon(final String url, final ImageView imageView) {
        // The view is made visible before the image is set, and the URL string is parsed into a
        // Uri for ImageView.setImageURI.
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageURI(Uri.parse(url));
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

}
