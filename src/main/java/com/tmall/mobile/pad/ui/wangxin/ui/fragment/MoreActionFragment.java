/*
 * Builds the "more" action panel of the chat input, offering canned quick texts, a camera shot and
 * a gallery pick, and turns each into events on messageBus. A quick text tap posts a SendMsgEvent
 * with that string. Camera and gallery results come back through onActivityResult under request
 * codes 1 and 2. There they are resolved to a file path and passed to sendImageFromPath, which
 * downsamples and re-saves the image on a background thread before posting a SendImageEvent or an
 * ErrorEvent. photoPath is shared state: it is set when the camera is launched, read when the
 * result returns, and deleted after a send.
 */
package com.tmall.mobile.pad.ui.wangxin.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.TMBaseFileUtil;
import com.tmall.mobile.pad.ui.TMBaseFragment;
import com.tmall.mobile.pad.ui.wangxin.ui.event.CloseActionPanel;
import com.tmall.mobile.pad.ui.wangxin.ui.event.SendImageEvent;
import com.tmall.mobile.pad.ui.wangxin.ui.event.SendMsgEvent;
import com.tmall.mobile.pad.ui.wangxin.ui.widget.MoreActionButton;
import com.tmall.mobile.pad.utils.TMDeviceUtil;
import com.tmall.mobile.pad.utils.TMMetrics;
import com.tmall.mobile.pad.utils.ViewHelper;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ErrorEvent;

public class MoreActionFragment extends TMBaseFragment {
    /**
     * Log tag for failures in the background image send.
     */
    static final String TAG = MoreActionFragment.class.getSimpleName();
    private MoreActionButton quickTextsButton, takePhotosButton, localPhotosButton;
    private GridView quickTextsGrid;
    /**
     * 相机拍照输出图片的路径
     */
    String photoPath;

    @Retention(RetentionPolicy.SOURCE)
    @interface TabType {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * inflate the main tab view
         */
        View moreTabView = inflater.inflate(R.layout.fragment_wangxin_more_action, container, false);

        quickTextsButton = ViewHelper.findViewById(moreTabView, R.id.quick_texts);
        takePhotosButton = ViewHelper.findViewById(moreTabView, R.id.take_photos);
        localPhotosButton = ViewHelper.findViewById(moreTabView, R.id.local_photos);
        quickTextsGrid = ViewHelper.findViewById(moreTabView, R.id.quick_texts_grid);

        // The same array backs the adapter and the click handler, so a clicked position indexes
        // straight into it.
        final String[] stringArray = getResources().getStringArray(R.array.wangxin_quick_send);
        quickTextsGrid.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.wangxin_quick_text_list_item, stringArray));
        //distribute the height evenly
        int height = container.getMeasuredHeight() - container.getPaddingTop() - container.getPaddingBottom() - TMMetrics.dp2px(getActivity(), 60.0F);
        int heightPerCell = TMMetrics.dp2px(getActivity(), 40.0F);//取40dp
        int rowCount = stringArray.length / 2;//取Grid的行数
        int minSpacing = getResources().getDimensionPixelSize(R.dimen.wangxin_action_quick_text_grid_min_vgap);
        // Spreads the leftover height over the gaps between rows; e.g. with 440 px left, 40 px per
        // cell and 8 strings (4 rows), vgap = (440 - 160) / 3 = 93 px. A smaller or negative
        // result is raised to the minimum spacing from resources.
        int vgap = (height - heightPerCell * rowCount) / (rowCount - 1);//取行之间间隔
        quickTextsGrid.setVerticalSpacing(Math.max(vgap, minSpacing));

        quickTextsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击常用语项目时的相应代码
            /**
             * Callback method to be invoked when an item in this AdapterView has
             * been clicked.
             * <p/>
             * Implementers can call getItemAtPosition(position) if they need
             * to access the data associated with the selected item.
             *
             * @param parent   The AdapterView where the click happened.
             * @param view     The view within the AdapterView that was clicked (this
             *                 will be a view provided by the adapter)
             * @param position The position of the view in the adapter.
             * @param id       The row id of the item that was clicked.
             */
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Posts only for a position inside the array and while messageBus exists; any
                // other tap does nothing.
                if (position >= 0 && position < stringArray.length && messageBus != null) {
                    messageBus.post(new SendMsgEvent(stringArray[position]));
                }
            }
        });

        takePhotosButton.setOnClickListener(new View.OnClickListener() {//拍摄图片相应函数
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // A fresh random path is chosen for each shot and kept in photoPath so
                    // onActivityResult and the later cleanup can find it; a null path is reported
                    // with the SD card failure toast.
                    photoPath = TMBaseFileUtil.getSavePicPathWithRandomName(getActivity());
                    if (photoPath == null) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.wangxin_image_sdcard_failed), Toast.LENGTH_LONG).show();
                    } else {
                        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT makes the camera write the image to that file, so the
                        // result is later read from photoPath rather than from the returned
                        // intent.
                        photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
                        startActivityForResult(photoIntent, 1);
                    }
                }
            }
        });

        localPhotosButton.setOnClickListener(new View.OnClickListener() {//从相册选择图片响应函数
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    /**
                     *  先尝试取原生图库，不成功再取其他图库
                     */
                    if (TMDeviceUtil.isPackageInstalled(activity, "com.android.gallery3d")) {
                        innerIntent.setPackage("com.android.gallery3d");
                    }
                    try {
                        // Started from the activity with request code 2; any exception from the
                        // launch, such as no matching app, is swallowed and nothing happens.
                        activity.startActivityForResult(innerIntent, 2);
                    } catch (Exception e) {

                    }
                }
            }
        });


        return moreTabView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Only the file, not the result intent, carries the photo, so its existence is
                // checked before sending; a missing file shows the path failure toast.
                if (resultCode == Activity.RESULT_OK && getActivity() != null && photoPath != null) {
                    File file = new File(photoPath);
                    if (!file.exists()) {
                        Toast.makeText(getActivity(), getString(R.string.wangxin_image_get_path_failed), Toast.LENGTH_LONG).show();
                    } else {
                        sendImageFromPath(photoPath);
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK && getActivity() != null) {
                    // The picked image arrives as a URI in the result's data; a null URI shows the
                    // path failure toast, otherwise it is turned into a path, which may itself be
                    // null and is then rejected by sendImageFromPath.
                    Uri uri = data.getData();
                    if (uri == null) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.wangxin_image_get_path_failed), Toast.LENGTH_LONG).show();
                    } else {//已获得图片的uri
                        String path = getImagePathFromUri(uri);
                        sendImageFromPath(path);
                    }
                }
            default:
                break;
        }
    }

    /**
     * Returns a file path for an image URI: file URIs give their path directly, other schemes are
     * looked up in the DATA column of the first row the content resolver returns. A null URI, no
     * row or any query exception yields null, and the cursor is closed in finally.
     */
    private String getImagePathFromUri(Uri uri) {
        if (uri != null) {
            String scheme = uri.getScheme();
            if ("file".equalsIgnoreCase(scheme)) {
                return uri.getPath();
            } else {
                String path = null;
                Cursor c = null;
                try {
                    c = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                    if (c != null && c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        path = c.getString(columnIndex);
                    }

                } catch (Exception e) {

                } finally {
                    if (c != null) {
                        c.close();
                        c = null;
                    }
                }
                return path;
            }
        }
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 发送指定路径的图片
     */
    private void sendImageFromPath(final String imagePath) {
        // An empty or null path ends here with a toast on the calling thread.
        if (TextUtils.isEmpty(imagePath)) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.wangxin_image_get_path_failed), Toast.LENGTH_LONG).show();
        } else {
            // Decoding and saving run on a new thread; nothing is decoded, posted or deleted when
            // messageBus is null.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (messageBus != null) {
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The first pass reads only the image dimensions into options, without
                            // allocating pixels.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(imagePath, options);
                            // Ratios compare the image with an 800x480 bound; e.g. a 1600x960
                            // photo gives heightRatio 2 and widthRatio 2, so inSampleSize becomes
                            // 2. Sampling applies only when both ratios exceed 1, using the larger
                            // one, so a 1600x400 image (ratios 2 and 1) is decoded at full size.
                            int heightRatio = (int) Math.ceil(options.outHeight / 800f);
                            int widthRatio = (int) Math.ceil(options.outWidth / 480f);
                            if (heightRatio > 1 && widthRatio > 1) {
                                if (heightRatio > widthRatio) {
                                    options.inSampleSize = heightRatio;
                                } else {
                                    options.inSampleSize = widthRatio;
                                }
                            }
                            options.inJustDecodeBounds = false;
                            Bitmap bitmap = null;
                            try {
                                bitmap = BitmapFactory.decodeFile(imagePath, options);
                            } catch (OutOfMemoryError e) {
                                // On running out of memory the decode is retried once with the
                                // sample size doubled; an OutOfMemoryError is an Error, so one
                                // from the retry is not caught by the outer Exception handler.
                                options.inSampleSize = options.inSampleSize * 2;
                                bitmap = BitmapFactory.decodeFile(imagePath, options);
                            }
                            // The bitmap is saved through TMBaseFileUtil.saveBitmap and recycled
                            // right after, so only the saved path travels on.
                            String path = TMBaseFileUtil.saveBitmap(bitmap, getActivity());
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                            if (!TextUtils.isEmpty(path)){
                                // The event carries the saved path plus the two ratios computed
                                // from the original size.
                                messageBus.post(new SendImageEvent(path, widthRatio, heightRatio));
                            } else {
                                // An empty save path is reported as an ErrorEvent with the SD card
                                // failure message.
                                messageBus.post(new ErrorEvent(new Exception(getString(R.string.wangxin_image_sdcard_failed))));
                            }
                        } catch (Exception e) {
                            // Any other exception while decoding or saving is only logged, and no
                            // event is posted.
                            Log.d(TAG, e.getMessage(), e);
                        }
                        try {
                            //删除照相产生的原始图片
                            if (!TextUtils.isEmpty(photoPath)) {
                                // Runs whether or not the send succeeded and removes whatever file
                                // photoPath names at that moment; delete failures are ignored.
                                new File(photoPath).delete();
                            }
                        } catch (Exception ignored) {

                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Empty handler for the CloseActionPanel event.
     */
    public void onEventMainThread(CloseActionPanel event) {
    }
}
