package com.tmall.mobile.pad.common.appstat;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tmall.mobile.pad.ui.TMActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tracks live activities through weak references, oldest first, and finishes the oldest extras.
 */
public final class ActivitiesStatManager {
    /**
     * Counts only top-level activities (no parent), so embedded child activities are left out.
     */
    private static AtomicInteger activityCount = new AtomicInteger(0);
    
	private static final List<WeakReference<Activity>> activityRefs = new LinkedList<WeakReference<Activity>>();

	private static final Map<ComponentName, Integer> componentMaxCounts = new HashMap<ComponentName, Integer>();
	
	public static int getTotalActivitiesCount() {
		return activityCount.get();
	}
	
	public static void addActivity(final Activity activity) {
		if (activity != null) {
			int maxCount = Integer.MAX_VALUE;
			try {
				ComponentName cn = activity.getComponentName();
				if (componentMaxCounts.containsKey(cn)) {
					maxCount = componentMaxCounts.get(cn);
				}
				else {
					ActivityInfo info = activity.getPackageManager().getActivityInfo(cn, PackageManager.GET_META_DATA);
					if (info.metaData != null) {
						// 对相同Activity子类个数的限制，低内存环境中优先使用 max_activity_count_low_mem
						ActivityManager activityManager = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
						// Memory class is in MB. Below 48 the low-memory limit is used, falling
						// back to max_activity_count. A missing key means no limit.
						if (activityManager.getMemoryClass() < 48) {
							maxCount = info.metaData.getInt("max_activity_count_low_mem", Integer.MAX_VALUE);
							if (maxCount == Integer.MAX_VALUE) {
								maxCount = info.metaData.getInt("max_activity_count", Integer.MAX_VALUE);
							}
						}
						else {
							maxCount = info.metaData.getInt("max_activity_count", Integer.MAX_VALUE);
						}
					}
					else {
						maxCount = Integer.MAX_VALUE;
					}
				}
			}
			catch (Exception e) {
				// A lookup failure is logged and leaves the limit at no limit.
				Log.e ("ActivitiesStatManager", e.getMessage(), e);
			}
			
			// Added before counting, so the new activity is part of its own type's list. Being
			// last, it is the last to be finished.
			activityRefs.add (new WeakReference<Activity>(activity));
			
			if (maxCount != Integer.MAX_VALUE) {
				Class<?> cls = activity.getClass();
				
				Log.d("ActivitiesStatManager", cls + " " + " maxCount: " + maxCount);
				
				List<Activity> oneTypeActivities = new LinkedList<Activity>();
				for (WeakReference<Activity> ref : activityRefs) {
					Activity act = ref.get();
					if (act != null) {
						// Only exact classes match, so subclasses are counted separately.
						if (cls.equals(act.getClass())) {
							oneTypeActivities.add(act);
						}
					}
				}
				
				recycleExcess(oneTypeActivities, maxCount);
			}
			
			// Runs on every add, even when no per-class limit applies.
			trimActivities();
			
			if (activity.getParent() == null) {
				activityCount.incrementAndGet();
			}
		}
	}
	
	public static void removeActivity(final Activity activity) {
		if (activity != null) {
			// 同时清除已被回收的引用
			Iterator<WeakReference<Activity>> itor = activityRefs.iterator();
			while (itor.hasNext()) {
				Activity act = itor.next().get();
				if (act == null || act == activity) {
					itor.remove();
				}
			}
			
			if (activity.getParent() == null) {
				activityCount.decrementAndGet();
			}
		}
	}
	
	public static boolean isTopActivity(Activity activity) {
		if (activity == null) {
			return false;
		}
		
		ActivityManager activityManager = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE); 
		
		try {
			// Compares package names only, so this is true when any activity of this app is on
			// top. Errors return false.
			List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1); //获得当前运行的task 
			if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
				String topActivityName = runningTaskInfos.get(0).topActivity.getPackageName(); //获得当前栈顶Activity的包名
	
				if (activity.getPackageName().equals(topActivityName)) { 
					return true;
				} 
			}
		}
		catch (Exception e) {
			Log.e ("ActivitiesStatManager", e.getMessage(), e);
		}
		
		return false;
	}

	public static void clearAllActivities() {
		if (activityRefs != null) {
			for (WeakReference<Activity> ref : activityRefs) {
				Activity activity = ref.get();
				if (isRecyclable(activity)) {
					activity.finish ();
				}
			}
			
			// Clears all references, including main and child activities that were not finished,
			// so those are no longer tracked.
			activityRefs.clear();
		}
	}

    /**
     * DummyActivity finishes itself right away, so only the CLEAR_TOP effect of this start
     * remains.
     */
    public static void finishAllActivities(Context context) {
    	Intent intent = new Intent(context, DummyActivity.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	context.startActivity(intent);
    }
    
	public static boolean isLastOneActivity(final Activity activity) {
        // The argument is not used. This is true when at most one top-level activity is counted.
        return (activityCount.get() <= 1);
	}
	
	private static void recycleExcess(final List<Activity> list, final int maxCount) {
        if (list != null) {
            int count = list.size();
            if (count > maxCount) {
                // With 5 of one class and a limit of 3, indexes 0 and 1, the oldest, are finished.
                // Non-recyclable entries in that range are skipped and not replaced, so more than
                // the limit can remain.
                for (int i = 0; i < count - maxCount; i++) {
                    Activity activity = list.get(i);
                    if (isRecyclable(activity)) {
                        Log.d("ActivitiesStatManager", activity + " is recycled");
                        activity.finish();
                    }
                }
            }
        }
	}
	
	private static void trimActivities() {
		int maxNumber = 15;

		long max = Runtime.getRuntime().maxMemory();
		long totalMem = Runtime.getRuntime().totalMemory();
		long freeMem = Runtime.getRuntime().freeMemory();
		Log.d("ActivitiesStatManager", "max " + max + " totalMem " + totalMem + " freeMem " + freeMem + "activityList size " + activityRefs.size());
		// 可用内存不足七分之一时，减少允许保留的Activity数量
		if (max / (max - totalMem + freeMem) >= 7) {
			maxNumber = 5;
			System.gc();
		}
		
		if (activityRefs.size() > maxNumber) {
			// Counts only activities that could actually be finished; collected or exempt ones do
			// not count toward the cap.
			int realSize = 0;
			for (int i = 0; i < activityRefs.size(); i++) {
                Activity activity = activityRefs.get(i).get();
                if (isRecyclable(activity)) {
                    realSize++;
                }
			}
			
			if (realSize > maxNumber) {
				int number = realSize - maxNumber;
				// Finishes the oldest recyclable activities first. References stay in the list
				// until removeActivity runs.
				for (int i = 0; i < activityRefs.size() && number > 0; i++) {
                    Activity activity = activityRefs.get(i).get();
					if (isRecyclable(activity)) {
						activity.finish();
						number--;
					}
				}
			}
		}
	}

	/**
	 * Main activities, child activities, non-TMActivity activities and ones already finishing are
	 * never finished by this class.
	 */
	private static boolean isRecyclable(final Activity activity) {
		return (activity != null && !activity.isFinishing() && activity.getParent() == null 
				&& (activity instanceof TMActivity) && !((TMActivity) activity).isMainActivity());
	}

}
