package unnamed;

import android.databinding.Observable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.tmall.mobile.pad.R;

/**
 * Base of the layout bindings in com.tmall.mobile.pad.databinding. A layout tags its root
 * "layout/<name>_0" and each bound view "binding_<index>"; views without a tag are found through
 * viewsWithIds. The binding watches the observables it reads (updateRegistration) and applies
 * changes in one pass on the main thread (requestRebind, then executeBindings).
 */
public abstract class ViewBinding {

	private static final String BINDING_TAG_PREFIX = "binding_";

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/**
	 * Type of the included-layout table of a binding; the app's layouts include none.
	 */
	protected static class IncludedLayouts {
	}

	private final View root;
	private final Observable[] observed;
	private final Observable.OnPropertyChangedCallback[] watchers;
	private boolean pendingRebind;

	private final Runnable rebind = new Runnable() {
		@Override
		public void run() {
			synchronized (ViewBinding.this) {
				pendingRebind = false;
			}
			executePendingBindings();
		}
	};

	protected ViewBinding(View root, int localFieldCount) {
		this.root = root;
		this.observed = new Observable[localFieldCount];
		this.watchers = new Observable.OnPropertyChangedCallback[localFieldCount];
	}

	public View getRoot() {
		return root;
	}

	public static ViewBinding getBinding(View view) {
		return view != null ? (ViewBinding) view.getTag(R.id.dataBinding) : null;
	}

	protected void setRootTag(View view) {
		view.setTag(R.id.dataBinding, this);
	}

	protected void setRootTag(View[] views) {
		for (View view : views) {
			view.setTag(R.id.dataBinding, this);
		}
	}

	public abstract boolean setVariable(int variableId, Object variable);

	public abstract void invalidateAll();

	public abstract boolean hasPendingBindings();

	protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

	protected abstract void executeBindings();

	/**
	 * Applies what changed since the last pass, now.
	 */
	public void executePendingBindings() {
		if (hasPendingBindings()) {
			executeBindings();
		}
	}

	/**
	 * Schedules one pass on the main thread; further requests before it runs join that pass.
	 */
	protected void requestRebind() {
		synchronized (this) {
			if (pendingRebind) {
				return;
			}
			pendingRebind = true;
		}
		MAIN.post(rebind);
	}

	/**
	 * Watches observable as local field localFieldId, in place of what that field watched before;
	 * null stops watching.
	 */
	protected boolean updateRegistration(final int localFieldId, Observable observable) {
		if (observed[localFieldId] == observable) {
			return false;
		}
		if (observed[localFieldId] != null) {
			observed[localFieldId].removeOnPropertyChangedCallback(watchers[localFieldId]);
		}
		observed[localFieldId] = observable;
		watchers[localFieldId] = null;
		if (observable != null) {
			watchers[localFieldId] = new Observable.OnPropertyChangedCallback() {
				@Override
				public void onPropertyChanged(Observable sender, int propertyId) {
					if (onFieldChange(localFieldId, sender, propertyId)) {
						requestRebind();
					}
				}
			};
			observable.addOnPropertyChangedCallback(watchers[localFieldId]);
		}
		return true;
	}

	protected static Object[] mapBindings(View root, int numBindings, IncludedLayouts includes,
			SparseIntArray viewsWithIds) {
		Object[] bindings = new Object[numBindings];
		mapBindings(root, bindings, viewsWithIds, true);
		return bindings;
	}

	protected static Object[] mapBindings(View[] roots, int numBindings, IncludedLayouts includes,
			SparseIntArray viewsWithIds) {
		Object[] bindings = new Object[numBindings];
		for (View root : roots) {
			mapBindings(root, bindings, viewsWithIds, true);
		}
		return bindings;
	}

	private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
			boolean isRoot) {
		if (getBinding(view) != null) {
			// a view of another binding (e.g. a bound custom view's own content)
			return;
		}
		Object objTag = view.getTag();
		String tag = objTag instanceof String ? (String) objTag : null;
		int index = -1;
		if (isRoot && tag != null && tag.startsWith("layout")) {
			index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
		} else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
			index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
		} else if (viewsWithIds != null && view.getId() > 0) {
			index = viewsWithIds.get(view.getId(), -1);
		}
		if (index >= 0 && bindings[index] == null) {
			bindings[index] = view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
			}
		}
	}
}
