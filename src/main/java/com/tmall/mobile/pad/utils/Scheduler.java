/*
 * Schedules AlarmManager alarms that start a service or send a broadcast, configured through a
 * fluent builder. A caller picks scheduleService or scheduleBroadcast, then sets the intent, time,
 * interval and request code, and calls build. build asks the subclass for the PendingIntent,
 * cancels any matching alarm and registers a one-shot or repeating one. The returned PendingIntent
 * can later be passed to cancel to stop that alarm.
 */
package com.tmall.mobile.pad.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.Date;

public final class Scheduler {

	private Scheduler(){}

	/**
	 * Source-only annotation that lets lint flag ints outside the four AlarmManager alarm types;
	 * it has no effect at runtime.
	 */
	@IntDef({AlarmManager.ELAPSED_REALTIME,AlarmManager.ELAPSED_REALTIME_WAKEUP,
			AlarmManager.RTC,AlarmManager.RTC_WAKEUP})
	@Retention(RetentionPolicy.SOURCE)
	public @interface AlermType {}
	
	public static abstract class Builder {
		
		protected Context context;
		protected AlarmManager alarmManager;
		
		/**
		 * Starts at the int default 0, which is AlarmManager.RTC_WAKEUP, so triggerTime is then
		 * read as wall-clock milliseconds.
		 */
		protected @AlermType int type;
		protected boolean immediate = true;
		protected Intent intent;
		protected long interval = -1L;
		protected long triggerTime = 0L;
		protected int flags = 0;
		protected int requestCode = -1;
		protected boolean inexact = true;
		
		public Builder(Context context) {
			this.context = context;
			alarmManager = getAlarmManager(context);
		}
		
		public PendingIntent build (){
			PendingIntent intent = buildPendingIntent();
			// Cancelling first replaces an earlier alarm registered with an equal PendingIntent
			// instead of adding a second one.
			alarmManager.cancel(intent);
			if (interval <= 0){ //one time
				// An exact one-shot alarm needs setExact on KitKat or later, and only when inexact
				// is false. Otherwise set is used, which newer systems may deliver late.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !inexact){
					alarmManager.setExact(type,triggerTime,intent);
				} else {
					alarmManager.set(type,triggerTime,intent);
				}
			} else {
				final long first;
				// With immediate set, the first repeat fires at triggerTime. Otherwise it fires
				// one interval later: a trigger of 1000 and an interval of 500 start at 1500.
				if (immediate){
					first = triggerTime;
				} else {
					first = triggerTime + interval;
				}
				if (inexact) {
					alarmManager.setInexactRepeating(type,first,interval,intent);
				} else {
					alarmManager.setRepeating(type,first,interval,intent);
				}
			}
			return  intent;
		}
	
		/**
		 * Subclasses choose whether the alarm starts a service or sends a broadcast, using
		 * context, requestCode, intent and flags.
		 */
		abstract public PendingIntent buildPendingIntent();
		
		public Builder action(String action) {
			return action(new Intent(action));
		}
		
		public Builder action(Intent intent) {
			this.intent = intent;
			return  this;
		}
		
		public Builder immediate(boolean flag){
			this.immediate = flag;
			return this;
		}
		
		public Builder interval(long interval) {
			this.interval = interval;
			return this;
		}
		
		public Builder when(Date date){
			return when(date.getTime());
		}
		
		public Builder when(long time){
			this.triggerTime = time;
			return this;
		}
		
		public Builder requestCode(int requestCode) {
			this.requestCode = requestCode;
			return this;
		}
		
		/**
		 * A negative hour means now. Otherwise the given time of day today is used, moved one day
		 * ahead if it has already passed: at 15:00, when(9,0,0) gives 09:00 tomorrow.
		 */
		public Builder when(int hour,int minute,int seconds) {
			final long now = System.currentTimeMillis();
			long in = now;
			if (hour >= 0) {
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.HOUR_OF_DAY,hour);
				calendar.set(Calendar.MINUTE,minute);
				calendar.set(Calendar.SECOND,seconds);
				calendar.set(Calendar.MILLISECOND,0);
				in = calendar.getTimeInMillis();
				if (in < now) {
					in += AlarmManager.INTERVAL_DAY;
				}
			}
			return when(in);
		}
	}
	
	static class ServiceBuilder extends Builder {

		public ServiceBuilder(Context context) {
			super(context);
		}

		@Override
		public PendingIntent buildPendingIntent() {
			return PendingIntent.getService(context, requestCode, intent, flags);
		}
	}
	
	static class BroadcastBuilder extends Builder {

		public BroadcastBuilder(Context context) {
			super(context);
		}

		@Override
		public PendingIntent buildPendingIntent() {
			return PendingIntent.getBroadcast(context, requestCode,intent,flags);
		}
	}
	
	
	
	public static Builder scheduleService(Context context) {
		return new ServiceBuilder(context);
	}
	
	public static Builder scheduleBroadcast(Context context) {
		return new BroadcastBuilder(context);
	}
	
	
	/**
	 * Stops only the alarm registered with a PendingIntent equal to the one passed, such as the
	 * value build returned.
	 */
	public static void cancel(Context context,PendingIntent intent) {
		final AlarmManager alarmManager = getAlarmManager(context);
		alarmManager.cancel(intent);
	}
	
	private static AlarmManager getAlarmManager(Context context) {
		return (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	}
}
