/*
 * Declares an empty platform Fragment subclass with no views or behavior of its own.
 */
package com.tmall.mobile.pad.ui.wangxin.ui.fragment;

import android.app.Fragment;

public class ListSidebarFragment extends Fragment {
}
