/*
 * Wraps one lazily created ProgressDialog per helper, so a screen can show, relabel and dismiss a
 * loading indicator repeatedly. Every show overload funnels into show(String), which reuses the
 * same dialog.
 */
package com.tmall.mobile.pad.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {

	private Context context;
	private ProgressDialog progressDialog;
	
	public ProgressDialogHelper(Context ctx){
		context = ctx;
	}
	
	/**
	 * Shows the dialog with the common loading message.
	 */
	public void show(){
		show(com.tmall.mobile.pad.R.string.tm_str_in_loading);
	}
	
	public void show(int id){
		show(context.getString(id));
	}
	
	public void show(String msg){
		if(progressDialog == null){
			progressDialog = new ProgressDialog(context);
		}
		
        progressDialog.setMessage(msg);
        // If the dialog is already visible, only its message changes and it is not shown a second
        // time.
        if(!progressDialog.isShowing()){
        	progressDialog.show();
        }
	}
	
	public void dismiss(){
        if(progressDialog != null && progressDialog.isShowing()){
        	progressDialog.dismiss();
        }
	}
}
