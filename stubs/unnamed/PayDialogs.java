/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the mini window's two-button
 * dialogs; a button without text is left out.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

public class PayDialogs {

    public static Dialog show(Activity activity, String title, String message, String confirmText,
            DialogInterface.OnClickListener onConfirm, String cancelText, DialogInterface.OnClickListener onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setCancelable(false);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            builder.setPositiveButton(confirmText, onConfirm);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, onCancel);
        }
        return builder.show();
    }

    public static Dialog showConfirmDialog(Activity activity, String title, String message, String confirmText,
            DialogInterface.OnClickListener onConfirm, String cancelText, DialogInterface.OnClickListener onCancel) {
        return show(activity, title, message, confirmText, onConfirm, cancelText, onCancel);
    }
}
