package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.app.ui.quickpay.window.MiniUpdateManager;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Singleton holding at most one task per class, keyed by the canonical class name.
 */
public class TaskManager {

	private static TaskManager instance = null;

	private TaskManager() {

	}

	private HashMap tasks = new HashMap();
	private Context context;
	private String userId;

	public static TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
			instance.context = AppContext.getInstance().getContext();
		}

		return instance;
	}

	/**
	 * 
	 * @Title： createTask
	 * @Description:push：推送，更新推送后台任务；lbs：开启定位sdk；monitor:监控，日志分析定时任务
	 */
	private BackgroundTask createTask(String name) {
		BackgroundTask task = null;
		if (name != null || !"".equals(name)) {
			if ("push".equals(name)) {
				task = new PushTask(context);
			} else if ("monitor".equals(name)) {
				task = new MonitorTask(context);
			} else if ("lbs".equals(name)) {
				task = new LbsTask(context);
			}
		}
		return task;
	}

	/**
	 * An already stored task is reused and only restarted; start2 ignores the call while that task
	 * is still running.
	 */
	public synchronized void startTask(String name) {
		BackgroundTask task = createTask(name);
		if (task != null) {
			String key = task.getClass().getCanonicalName();
			if (!tasks.containsKey(key)) {
				tasks.put(key, task);
			}
			((BackgroundTask) tasks.get(key)).start2();
		}
	}

	/**
	 * Called on the worker thread after doWork succeeds; only tasks whose shouldRemove returns
	 * true leave the map, so the next startTask builds a fresh one.
	 */
	protected synchronized void removeFinished(BackgroundTask task) {
		if (task != null && task.shouldRemove()) {
			String key = task.getClass().getCanonicalName();
			if (tasks.containsKey(key)) {
				tasks.remove(key);
			}
		}
	}

	/**
	 * A failing onStop does not end the loop; tasks stay in the map.
	 */
	public synchronized void stopAll() {
		BackgroundTask task = null;
		for (Iterator iterator = tasks.values().iterator(); iterator.hasNext();) {
			task = (BackgroundTask) iterator.next();
			if (task != null) {
				try {
					task.onStop();
				} catch (Exception e) {

				}
			}
		}
	}

	public void setUserId(String uid) {
		// Null or empty ids are ignored and the previous value is kept.
		if (!TextUtils.isEmpty(uid)) {
			userId = uid;
		}
	}

	/**
	 * 
	 * @Title: checkIdle
	 * @Description:所有后台任务空闲时通知 MiniUpdateManager
	 */
	protected void checkIdle() {
		boolean idle = true;
		for (Object o : tasks.values()) {
			BackgroundTask task = (BackgroundTask) o;
			if (task.isRunning()) {
				idle = false;
				break;
			}
		}

		if (idle) {
			MiniUpdateManager.getInstance().installIfReady();
		}
	}

	public String getUserId() {
		return userId;
	}
}
