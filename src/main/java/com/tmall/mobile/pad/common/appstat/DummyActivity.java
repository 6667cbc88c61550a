package com.tmall.mobile.pad.common.appstat;

import android.app.Activity;
import android.os.Bundle;

/**
 * Target of finishAllActivities. It shows no content and finishes as soon as it is created.
 */
public class DummyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        finish();
    }
    
}
