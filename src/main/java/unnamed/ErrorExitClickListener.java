/*
 * Handles the button that ShowErrorDialogRunnable pairs with its positiveActions. Messages with
 * certain prefixes are first reported through ErrorReporter, and then the actions run through the
 * adapter.
 */
package unnamed;

import android.content.DialogInterface;

import com.alipay.android.app.pay.GlobalConstant;

class ErrorExitClickListener implements DialogInterface.OnClickListener {
    
    final ShowErrorDialogRunnable dialogRunnable;
    
    ErrorExitClickListener(final ShowErrorDialogRunnable runnable){
        dialogRunnable = runnable;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	// One prefix group goes to reportCrash and another to reportNetworkError, both with the
    	// log tag and package name. A null message, or one with any other prefix, reports nothing.
    	if(dialogRunnable.message!=null&&(dialogRunnable.message.startsWith("确定退出支付")||dialogRunnable.message.startsWith("是否放弃付款"))){
               ErrorReporter.reportCrash(GlobalConstant.logTag,
                                         AppContext.getInstance()
                                                 .getPackageName());
           }
           else if(dialogRunnable.message!=null&&dialogRunnable.message.startsWith("不能连接到网络")){
               ErrorReporter.reportNetworkError(GlobalConstant.logTag, 
                                                AppContext.getInstance()
                                                        .getPackageName());
           }
        // Runs after any report, for every message. This listener is only created when
        // positiveActions is non-null, so the array passed here is never null.
        dialogRunnable.adapter.runActions(dialogRunnable.positiveActions);
    }
}
