package com.ali.user.mobile.login.data;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import java.util.List;

/**
 * The risk-data collector of the login pages. Nothing is collected here: the data sent is an
 * empty JSON object.
 */
public class RDSWraper {

    public static String getRdsData(Context context) {
        return "{}";
    }

    public static String getSafeData(Context context) {
        return "{}";
    }

    public static void initPage(Context context, String userId, String page, String step) {
    }

    public static void initObserveViews(List<EditText> inputs, List<EditText> passwords, List<View> buttons, List<View> others) {
    }
}
