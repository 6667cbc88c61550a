/*
 * Full-screen image browser. It reads a URL list and a starting page from the launching Intent,
 * feeds the list to an ImagePageAdapter on a ViewPager, and links a CirclePageIndicator to the
 * same pager. If the Intent or its URL list is missing, the activity finishes at once.
 */
package com.tmall.mobile.pad.ui.detail.imagepager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.widget.CirclePageIndicator;

import java.util.ArrayList;

public class ImagePagerActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // The extra keys must match the ones callers use, such as AppendedRateView's click
        // handler.
        ArrayList<String> imageUrls = intent.getStringArrayListExtra("imagepager.imageurls");
        if (imageUrls == null) {
            finish();
            return;
        }
        int selectedPage = intent.getIntExtra("imagepager.selectedpage", 0);

        ImagePageAdapter adapter = new ImagePageAdapter(getSupportFragmentManager());
        adapter.addAll(imageUrls);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        // The same index goes to the pager and to the indicator so both start on the same page. It
        // defaults to 0.
        viewPager.setCurrentItem(selectedPage);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager, selectedPage);
    }
}
