/*
 * Shows one of two dialogs, chosen by the ACTION_KEY extra. In normal mode it reads update details
 * from the intent extras. It then starts TMDownloadService at once, closes silently, or asks the
 * user through a forced or optional update dialog. Blur mode is reached by tapping the download
 * progress notification; it asks whether to stop the running download and sends the cancel request
 * to the service. The dialog buttons end the activity with finish() or close all activities
 * through ActivitiesStatManager.finishAllActivities.
 */
package com.tmall.mobile.pad.common.upgrade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.Toast;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.appstat.ActivitiesStatManager;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.utils.TMPhoneInfo;

/**
 * 悬浮框窗口
 */
public class TMFloatDialogActivity extends TMActivity {

    /**
     * Extra that selects the mode; a missing extra means ACTION_VALUE_NORMAL.
     */
    public final static String ACTION_KEY = "action";
    public static final int ACTION_VALUE_NORMAL = 0;
    public static final int ACTION_VALUE_BLUR = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        int action = i.getIntExtra(ACTION_KEY, ACTION_VALUE_NORMAL);

        switch (action) {
            case ACTION_VALUE_NORMAL:
                showUpdateDialog();
                break;
            case ACTION_VALUE_BLUR:
                blurDecorView();
                break;

            default:
                break;
        }
    }

    /**
     * Button 1 starts TMDownloadService with INCOMING_CANCEL_DOWNLOAD, which sets its cancel flag,
     * while button 0 leaves the download running. Either button dismisses the dialog and closes
     * this activity.
     */
    private void blurDecorView() {
        TMDialog.Builder builder = new TMDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.tm_str_cancel_download_or_not))
                .setDialogButtons(new String[]{"继续", "取消"}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 1:
                                Intent intent = new Intent(TMFloatDialogActivity.this, TMDownloadService.class);
                                intent.putExtra(TMDownloadService.KEY_INCOMING_TYPE, TMDownloadService
                                        .INCOMING_CANCEL_DOWNLOAD);
                                startService(intent);
                                break;

                            default:
                                break;
                        }
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    private void showUpdateDialog() {
        Intent intent = getIntent();
        // A pri of "2" downloads without asking. A pri of "3" shows the dialog only for a manual
        // check. Any other value shows the dialog.
        String pri = intent.getStringExtra("pri");
        // A strict value of 1 selects the forced dialog; the default 0 gives the optional one.
        final int strictLevel = intent.getIntExtra("strict", 0);
        final String url = intent.getStringExtra("url");
        String desc = intent.getStringExtra("desc");
        final String version = intent.getStringExtra("version");
        boolean manualCheck = intent.getBooleanExtra("manual", false);

        // A missing URL, or one shorter than 6 characters, is reported as a failed check and the
        // activity closes.
        if (url == null || url.length() < 6) {
            Toast.makeText(this, getResources().getString(R.string.tm_str_ver_check_fail),
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (TextUtils.equals(pri, "2")) {
            // 直接后台下载
            startDownloadService(url, version);
            finish();
            return;
        } else if (!manualCheck && TextUtils.equals(pri, "3")) {
            // 非手动检查，不弹窗
            finish();
            return;
        }

        SpannableString detail = null;
        if (TMPhoneInfo.isWifi(this)) {
            String textWlanConnected = getResources().getString(R.string.tm_str_ver_update_in_wlan);
            String textVerDetail = getResources().getString(R.string.tm_str_ver_detail) + "\n"
                    + desc + "\n（" + textWlanConnected + "）";
            detail = new SpannableString(textVerDetail);
            // The text ends with the bracketed note, so length minus note length minus 2 is the
            // index of the opening bracket. E.g. a total length of 20 and a note of 4 give 14, and
            // the span shrinks the bracket, note and closing bracket to 95%.
            int subStartIndex = textVerDetail.length() - textWlanConnected.length() - 2;
            detail.setSpan(new RelativeSizeSpan(0.95f), subStartIndex, textVerDetail.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            String textNoWlanConnected = getResources().getString(R.string.tm_str_ver_update_in_wifi);
            String textVerDetail = getResources().getString(R.string.tm_str_ver_detail) + "\n"
                    + desc + "\n（" + textNoWlanConnected + "）";
            detail = new SpannableString(textVerDetail);
            // Same offset rule as the Wi-Fi branch, using the other note text.
            int subStartIndex = textVerDetail.length() - textNoWlanConnected.length() - 2;
            detail.setSpan(new RelativeSizeSpan(0.95f), subStartIndex, textVerDetail.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        TMDialog.Builder dialogBuilder = new TMDialog.Builder(this);
        String title = "";
        String[] menuArray;
        // Forced update. Download starts the service and closes every activity through
        // ActivitiesStatManager, and exit also closes every activity; the dialog cannot be
        // cancelled.
        if (strictLevel == 1) {
            menuArray = new String[]{
                    getString(R.string.tm_str_download),
                    getString(R.string.tm_str_exit)};
            dialogBuilder.setTitle(getString(R.string.tm_str_ver_find_new) + "（" + version + "）")
                    .setMessage(detail).setCancellable(false)
                    .setDialogButtons(menuArray,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            // The download starts only when external storage is
                                            // mounted. Otherwise an info dialog appears, and
                                            // passing true makes its button still close all
                                            // activities.
                                            if (!Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState())) {
                                                showSdcardNotFoundDialog(true);
                                            } else {
                                                startDownloadService(url, version);
                                                finish();
                                                ActivitiesStatManager.finishAllActivities(TMFloatDialogActivity.this);
                                            }
                                            dialog.dismiss();
                                            break;
                                        case 1:
                                            ActivitiesStatManager.finishAllActivities(TMFloatDialogActivity.this);
                                            dialog.dismiss();
                                            break;

                                        default:
                                            break;
                                    }
                                }

                            }
                    )
                    .show();
        } else {
            menuArray = new String[]{
                    getResources().getString(R.string.tm_str_download),
                    getResources().getString(R.string.tm_str_cancel)
            };
            // Optional update: cancel records this version through TMCheckUpdateService.putTag and
            // closes only this activity.
            title = getResources().getString(R.string.tm_str_ver_push_new) + "（" + version + "）";
            dialogBuilder.setTitle(title).setMessage(detail).setCancellable(false)
                    .setDialogButtons(menuArray, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    if (!Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState())) {
                                        showSdcardNotFoundDialog(false);
                                        dialog.dismiss();
                                    } else {
                                        startDownloadService(url, version);
                                        dialog.dismiss();
                                        finish();
                                    }
                                    break;
                                case 1:
                                    dialog.dismiss();
                                    TMCheckUpdateService.putTag(TMFloatDialogActivity.this, version);
                                    finish();
                                    break;
                                default:
                                    break;
                            }

                        }
                    }).show();
        }
    }

    /**
     * The version is sent as the notification title extra, which TMDownloadService also turns into
     * the saved file name. The item name shown in toasts and notifications is the app name.
     */
    final void startDownloadService(String url, String version) {
        Intent intent = new Intent(this, TMDownloadService.class);
        intent.putExtra(TMDownloadService.KEY_INCOMING_URL, url);
        intent.putExtra(TMDownloadService.KEY_ITEM_NAME, getResources().getString(R.string.app_name));
        intent.putExtra(TMDownloadService.KEY_NOTIFY_TITLE, version);
        startService(intent);
    }

    /**
     * Single OK button. The flag decides whether every other activity is closed along with this
     * one, matching the forced or optional dialog that opened it.
     */
    private void showSdcardNotFoundDialog(final boolean finishAllActivities) {
        String positiveBtnName = getResources().getString(R.string.tm_str_ok);
        String[] menuArray = new String[]{positiveBtnName};
        TMDialog.Builder builder = new TMDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.tm_str_sdcard_not_found))
                .setDialogButtons(menuArray, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                dialog.dismiss();
                                finish();
                                if (finishAllActivities) {
                                    ActivitiesStatManager.finishAllActivities(TMFloatDialogActivity.this);
                                }
                                break;

                            default:
                                break;
                        }
                    }
                }).show();
    }
}
