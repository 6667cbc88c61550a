/*
 * Opens a pager over a list of image URLs passed in the intent, starting at a chosen page. A row
 * of circles under the pager marks the current page. The activity closes at once when the intent
 * or its URL list is missing.
 */
package com.tmall.mobile.pad.ui.core.imagepager;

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
        ArrayList<String> imageUrls = intent.getStringArrayListExtra("imagepager.imageurls");
        if (imageUrls == null) {
            finish();
            return;
        }

        // When no page is given, the pager starts at page 0.
        int selectedPage = intent.getIntExtra("imagepager.selectedpage", 0);

        // 设置Adapter
        ImagePageAdapter adapter = new ImagePageAdapter(getSupportFragmentManager());
        adapter.addAll(imageUrls);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(selectedPage);

        // 设置PageIndicator
        CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // The indicator is attached after the adapter is set, because it reads the page count from
        // the adapter and takes over the pager's page-change listener.
        pageIndicator.setViewPager(viewPager, selectedPage);
    }
}
