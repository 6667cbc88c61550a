/*
 * Shows a Gallery backed by MediaAlbumAdapter and, when an item is tapped, pops a short toast with
 * its position. Everything is wired in onCreate after setContentView, because findViewById needs
 * the inflated layout.
 */
package com.tmall.mobile.pad.ui.home.content;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.Toast;

import com.tmall.mobile.pad.R;

public class MediaFragmentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_media_activity);

        Gallery gallery = (Gallery) findViewById(R.id.media_index_gallery);
        // Spacing is in pixels between adjacent gallery items.
        gallery.setSpacing(1);

        gallery.setAdapter(new MediaAlbumAdapter(this));

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                Toast.makeText(MediaFragmentActivity.this, "Your selected position = " +
                        position, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
