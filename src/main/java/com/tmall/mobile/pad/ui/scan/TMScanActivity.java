/*
 * Scans bar and QR codes from the live camera preview, or decodes one picked from the gallery. The
 * camera starts only once the preview surface exists: onResume starts it at once when the surface
 * is already valid, and otherwise waits for surfaceCreated. onPause stops and releases it. Each
 * preview frame that arrives while no decode is running goes to a PreviewTask, which decodes a
 * square around the frame centre on a background thread. On success it opens the decoded text in a
 * web view and finishes. A gallery pick is decoded on the main thread and returned as the activity
 * result.
 */
package com.tmall.mobile.pad.ui.scan;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.taobao.ma.analyze.api.MaAnalyzeAPI;
import com.taobao.ma.bar.parser.MaBarParSer;
import com.taobao.ma.camera.CameraManager;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;
import com.taobao.ma.qr.parser.MaQrParSer;
import com.taobao.ma.ui.ViewfinderView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.ui.TMActivity;

import java.io.IOException;

import unnamed.ParamMap;

public class TMScanActivity extends TMActivity implements
        Camera.PreviewCallback,SurfaceHolder.Callback{

    /**
     * Set once surfaceCreated has started the camera. It is cleared on pause and on surface loss
     * so that the next surface start opens the camera again.
     */
    private boolean surfaceReady = false;
    private SurfaceHolder surfaceHolder;

    private final String TAG = "TMScanActivity";

    private CameraManager cameraManager;

    private ViewfinderView viewfinderView;

    private SurfaceView surfaceView;

    /**
     * Set while a PreviewTask is decoding, so onPreviewFrame skips frames instead of launching
     * overlapping tasks.
     */
    private boolean decoding = false;

    private PreviewTask previewTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        View view = getLayoutInflater().inflate(R.layout.ab_custom_scan_qcode, null);
        setActionBarView(view);

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        surfaceHolder = surfaceView.getHolder();

        cameraManager = new CameraManager(this);
        // onPreviewFrame replaces this instance with a fresh task for each decoded frame.
        previewTask = new PreviewTask(this);

        view.findViewById(R.id.action_bar_rightfun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImageFromGallery();
            }
        });

    }

    @Override
    public void onResume(){
        super.onResume();
        Log.e(TAG, "onResume");
        // A surface that survived the pause is already valid and gets no new surfaceCreated, so
        // the camera is started here.
        if(surfaceReady || surfaceHolder.getSurface().isValid()){
            try {
                startCamera(surfaceHolder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        // Releases the camera before the flag is reset, so a later surfaceCreated or onResume
        // opens it from scratch.
        blurDecorView();
        surfaceView.getHolder().removeCallback(this);
        surfaceReady = false;
    }

    private void startCamera(SurfaceHolder surfaceHolder) throws IOException{
        if (cameraManager != null) {
            // The driver is opened on the holder before preview starts, and frames are requested
            // only once the preview is running; requestPreviewFrame(this) is what routes frames to
            // onPreviewFrame.
            cameraManager.openDriver(surfaceHolder);
            cameraManager.startPreview();
            cameraManager.requestPreviewFrame(this);
        }
    }

    synchronized private void blurDecorView() {
        surfaceHolder.removeCallback(this);
        if (cameraManager != null) {
            // The frame callback is cleared first so that no frame reaches this activity while the
            // camera is being stopped and closed.
            cameraManager.requestPreviewFrame(null);
            cameraManager.stopPreview();
            cameraManager.closeDriver();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.e(TAG, "surfaceCreated");
        // The flag stops a repeated surfaceCreated from opening the camera twice; it starts on the
        // activity's own holder field, not the argument.
        if (!surfaceReady) {
            surfaceReady = true;
            try {
                startCamera(this.surfaceHolder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.e(TAG, "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.e(TAG, "surfaceDestroyed");
        surfaceReady = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Log.e(TAG, "onPreviewFrame");
        if(!decoding){
            Log.e(TAG, "PreviewTask start");
            // A new task is built for each frame because an AsyncTask instance can execute only
            // once. The frame bytes, camera, preview size and format are copied onto it before
            // execute.
            previewTask = new PreviewTask(this);
            previewTask.previewData = data;
            previewTask.camera = camera;
            Camera.Parameters parameters = camera.getParameters();
            previewTask.previewSize = parameters.getPreviewSize();
            previewTask.previewFormat = parameters.getPreviewFormat();
            previewTask.execute(new Void[0]);
        }
    }

    /**
     * Centres a square on the frame: the viewfinder width plus 20% of it on each side. For a
     * 1280x720 frame and a width of 400, the centre is (640,360) and the margin is 80. That gives
     * beginX 360, beginY 80, side 560 and the rect (360,80,920,640). A frame smaller than the
     * square gives negative begin values.
     */
    private Rect computeFramingRect(int previewWidth, int previewHeight){
        int centerX = previewWidth/2;
        int centerY = previewHeight/2;
        Log.e(TAG, "offsetX="+centerX);
        Log.e(TAG, "offsetY="+centerY);
        int beginX = centerX - viewfinderView.VIEWFINDER_WIDTH/2 - (int)(viewfinderView.VIEWFINDER_WIDTH*0.2);
        int beginY = centerY - viewfinderView.VIEWFINDER_WIDTH/2 - (int)(viewfinderView.VIEWFINDER_WIDTH*0.2);
        int width = viewfinderView.VIEWFINDER_WIDTH + (int)(viewfinderView.VIEWFINDER_WIDTH*0.2*2);
        int height = width;
        return new Rect(beginX, beginY, beginX + width, beginY + height);
    }

    class PreviewTask extends AsyncTask{

        public byte[] previewData;
        public Camera camera;
        public Camera.Size previewSize;
        public int previewFormat;

        private Context context;
        public PreviewTask(Context context){
            this.context = context;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return decodePreview((Void[])objects);
        }

        @Override
        protected void onPostExecute(Object maResult) {
            onDecodeResult((MaResult)maResult);
        }

        protected MaResult decodePreview(Void... params) {
            // The flag is raised here on the worker thread and lowered in onDecodeResult on the
            // main thread.
            decoding = true;
            Log.e(TAG, "begin handle");
            //使用条码解析SDK解析码
            Camera.Size size = previewSize; //获取预览大小
            Log.e(TAG, "Size width="+size.width+"Size height="+size.height);
            //register
            MaAnalyzeAPI.registerResultParser(new MaBarParSer());
            MaAnalyzeAPI.registerResultParser(new MaQrParSer());
            // Wraps the raw preview bytes as a YuvImage in the camera's preview format and size,
            // with no row strides given.
            final YuvImage image = new YuvImage(previewData, previewFormat, size.width, size.height, null);
            Log.e(TAG, "yuvImage width=" + image.getWidth() + " yuvImage height=" + image.getHeight());

            // Decoding is limited to the framing square and to the listed code types; a null
            // result means nothing was found.
            return MaAnalyzeAPI.decode(image, computeFramingRect(image.getWidth(), image.getHeight()), MaType.QR,MaType.PRODUCT,MaType.EXPRESS,MaType.MEDICINE);
        }

        protected void onDecodeResult(MaResult result) {
            super.onPostExecute(result);
            // A null result just reopens decoding so the next frame gets a new task.
            if(result == null){
                decoding = false;
            }else{
                Log.e(TAG, "get result");
                decoding = false;
                // The decoded text becomes the url parameter of the webview route, and the scanner
                // then closes.
                startActivity(NavigatorUtils.createIntent(context, "webview", ParamMap.of("url", result.getText())));
                TMScanActivity.this.finish();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    final void pickImageFromGallery() {
        // Opening the Gallery
        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 100 links the gallery pick to the check in onActivityResult.
        startActivityForResult(pickIntent, 100);
    }

    private void decodeImagePath(String imagePath){
        // Decodes on the main thread from a file path. Unlike the camera path, the text goes back
        // to the caller as a url extra instead of opening a web view.
        MaResult result = MaAnalyzeAPI.decode(imagePath);
        if(result == null)
            Toast.makeText(getApplicationContext(), "没有解析出来", Toast.LENGTH_LONG).show();
        else{
            Intent intent = new Intent();
            intent.putExtra("url", result.getText());
            setResult(RESULT_OK,intent);
            finish();
        }
     }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            // Get the cursor
            String columns[] = new String[1];
            columns[0] = MediaStore.Images.Media.DATA;
            // The picked content Uri is resolved to a file path through the MediaStore DATA
            // column. A null cursor, an empty result or a missing column leaves imagePath null,
            // which shows the same toast as a failed decode.
            Cursor cursor = getContentResolver().query(selectedImage, columns, null,
                    null, null);
            String imagePath = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = 0;
                    columnIndex = cursor.getColumnIndex(columns[0]);
                    if (columnIndex >= 0)
                        imagePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            if (imagePath != null)
                decodeImagePath(imagePath);
            else
                Toast.makeText(getApplicationContext(), "没有解析出来", Toast.LENGTH_LONG).show();
        }else
            super.onActivityResult(requestCode, resultCode, data);
    }
}
