/*
 * Handles the fingerprint verification broadcast registered by FingerprintButton, mapping the
 * integer "result" extra to button state, a dialog or a message.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class FingerprintResultReceiver extends BroadcastReceiver
{
    final FingerprintButton owner;

    FingerprintResultReceiver(FingerprintButton button)
    {
        owner = button;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A missing extra reads as 9999, which falls to the default branch.
        int i = intent.getIntExtra("result", 9999);
        ErrorLogger.logMessage("\u6307\u7eb9\u6821\u9a8c\u5e7f\u64ad\u7ed3\u679c:" + i);
        String msg = null;

        switch(i)
        {
        // Code 100 stores the "data" extra as fingerData and fires the actions. Code 121 sets
        // forcePwd to "true" and fires them. Code 102 only shows the dialog on the UI thread.
        case 100:
            owner.fingerData = intent.getStringExtra("data");
            owner.applyPadding();
            break;
        // Codes 101 and 103 each pick a fixed message.
        case 101:
            msg = owner.activity.getString(ResourceUtils.getStringId("mini_fp_validate_failuer"));
            break;
        case 102:
            owner.activity.runOnUiThread(new FingerprintDialogRunnable(this));
            break;
        case 103:
            msg = owner.activity.getString(ResourceUtils.getStringId("mini_fp_no_open_pay"));
            break;
        case 121:
            owner.forcePwd = "true";
            owner.applyPadding();
            break;
        default:
            // Any other code uses the generic failure text, with the "message" extra appended in
            // brackets when present, for example "...[timeout]".
            String extraMessage = intent.getStringExtra("message");
            if(TextUtils.isEmpty(extraMessage))
            {
                msg = owner.activity.getString(ResourceUtils.getStringId("mini_fp_validate_failuer_for"));
            }
            else
            {
                msg = owner.activity.getString(ResourceUtils.getStringId("mini_fp_validate_failuer_for")) + "[" + extraMessage + "]";
            }
        }

        // Each message branch shows the text when the activity is a PageCallback, then fires the
        // button's actions just as on success.
        if(!TextUtils.isEmpty(msg))
        {
            // 提示信息
            if(owner.activity instanceof PageCallback)
            {
                ((PageCallback)owner.activity).showMessage(msg);
            }

            owner.applyPadding();
        }
    }
}
