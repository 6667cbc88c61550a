/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the base activity of the SDK's
 * screens (the mini pay window and the web pay page); what they use of it is Activity's own.
 */
package com.alipay.android.app;

import android.app.Activity;

public class AbsActivity extends Activity {
}
