/*
 * Shows a dialog as a frameless side panel pinned to the top end corner of the screen. The panel
 * is 340 dp wide, full height, and has its own window animation.
 */
package com.tmall.mobile.pad.ui.core.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.utils.TMMetrics;

public class PanelDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PanelDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dp width is converted to pixels for the device density and applied on every resume,
        // while the dialog window exists.
        final int width = TMMetrics.dp2px(getActivity(), 340.0F);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // END follows layout direction, so the panel sits at the right in left-to-right layouts
        // and at the left in right-to-left ones.
        params.gravity = Gravity.TOP | Gravity.END;
        params.windowAnimations = R.style.PanelDialog_Animation;
        window.setAttributes(params);
    }
}
