/*
 * Handles chat message notifications off the calling thread, from a lazily created singleton bound
 * to the application context. sendNotify wraps its arguments in a SendMsgTHread and queues it on
 * AsyncTask's shared thread pool. The task returns at once when ContactsActivity is the top
 * activity of this app, and otherwise checks whether the IM channel is bound. isTopActivity and
 * isTopApp inspect the top running task to decide whether that activity, or any part of the app,
 * is in front.
 */
package com.tmall.mobile.pad.ui.wangxin;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.mobileim.channel.IMChannel;
import com.tmall.mobile.pad.TMApplication;
import com.tmall.mobile.pad.ui.wangxin.ui.ContactsActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageNotify;

public class WxMsgNotifyManager {
	/**
	 * Single id for every notification from this class, so cacelNotify removes whichever one is
	 * showing.
	 */
	private static int notifyId = 10000;
	
	public static WxMsgNotifyManager getInstance() {
		return WxMsgNotifyManagerHolder.instance;
	}
	
	/**
	 * Holder idiom: the instance is created when getInstance first touches this class, and class
	 * initialisation makes that creation thread-safe.
	 */
	static class WxMsgNotifyManagerHolder {
		private static final WxMsgNotifyManager instance = new WxMsgNotifyManager(TMApplication.appContext);
		
		private WxMsgNotifyManagerHolder() {}
	}
	
	private final Context context;
	private NotificationManager notificationManager;
	private WxMsgNotifyManager(Context ctx){
		this.context = ctx;
	}
	
	/**
	 * Returns immediately; the work runs later on a pool thread, so callers get no result or
	 * error.
	 */
	public void sendNotify( String senderId, String content, MessageNotify.NotifyInfo notifyInfo, int type){
		SendMsgTHread thread = new SendMsgTHread(senderId, content, notifyInfo, type);
		AsyncTask.THREAD_POOL_EXECUTOR.execute(thread);
	}
	
	/**
	 * Does nothing while notificationManager is null.
	 */
	public void cacelNotify(){
		if(notificationManager != null){
			notificationManager.cancel(notifyId);
		}
	}
	
    class SendMsgTHread implements Runnable {
        String nick;
        String content;
        MessageNotify.NotifyInfo notifyInfo;
        int notifyType;
        public SendMsgTHread(String nick, String content, MessageNotify.NotifyInfo notifyInfo, int type){
            this.nick = nick;
            this.content = content;
            this.notifyInfo = notifyInfo;
            this.notifyType = type;
        }

        @Override
        public void run() {
            // Skips notifying while the user is already on the contacts screen.
            if(WxMsgNotifyManager.isTopActivity(context)){
                Log.d(WXConstants.TAG, "In wangxin activity, donot notify");
                return ;
            }
            if(IMChannel.isBoundSuccess()){
                context.getSharedPreferences("com.tmall.mobile.pad", Context.MODE_PRIVATE);
            }
        }
   }

    public static boolean isTopActivity(Context context){
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
        try{
            // Asks only for the front task. On failure the error is logged and tasks stays an
            // empty list, so the method returns false.
            tasks = am.getRunningTasks(1);
        } catch(Exception e){
            Log.e(WXConstants.TAG, "isTopActivity error:" + e.getMessage());
        }
        if ((tasks != null) && (tasks.size() > 0)) {
            ComponentName topActivity = ((ActivityManager.RunningTaskInfo)tasks.get(0)).topActivity;
            // Both this app's package and the ContactsActivity class name must match.
            if (context.getPackageName().equals(topActivity.getPackageName()) && ContactsActivity.class.getName().equals(topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like isTopActivity, but true for any activity of this package.
     */
    public static boolean isTopApp(Context context){
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
        try{
            tasks = am.getRunningTasks(1);
        } catch(Exception e){
            Log.e(WXConstants.TAG, "isTopApp error:" + e.getMessage());
        }
        if ((tasks != null) && (tasks.size() > 0)) {
            ComponentName topActivity = ((ActivityManager.RunningTaskInfo)tasks.get(0)).topActivity;
            if (context.getPackageName().equals(topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

}
