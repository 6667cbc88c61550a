package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class DataBindingUtil {
	private static ViewBinder binder = new ViewBinder();

	public static <T extends ViewBinding> T inflate(LayoutInflater layoutInflater, int resLayout, ViewGroup root,
			boolean attachToRoot) {
		
		boolean decompose = (root != null && attachToRoot);
		int index = 0;
		int childrenCount = 0;
		if (decompose) {
			index = root.getChildCount();
		}
		View view = layoutInflater.inflate(resLayout, root, attachToRoot);
		if (decompose) {
			T binding;
			childrenCount = root.getChildCount();
			int itemCount = childrenCount - index;
			if (itemCount == 1) {
				binding = bindView(root.getChildAt(childrenCount - 1), resLayout);
			} else {
				final View[] childrens = new View[itemCount];
				for (int i = 0; i < itemCount; i++) {
					childrens[i] = root.getChildAt(i + index);
				}
				binding = bindViews(childrens, resLayout);
			}
			return binding;
		} else {
			return bindView(view, resLayout);
		}
	}

	public static <T extends ViewBinding> T bind(View view) {
		T binding = getBinding(view);
		if (binding == null) {
			Object objTag = view.getTag();
			if (!(objTag instanceof String)) {
				// must be a binding object
				throw new IllegalArgumentException("View is not a binding layout");
			}
			String bindKey = (String) objTag;
			int resLayout = binder.getLayoutId(bindKey);
			if (resLayout == 0) {
				// must be a binding object
				throw new IllegalArgumentException("View is not a binding layout");
			}
			binding = (T) binder.getDataBinder(view, resLayout);
		}
		return binding;
	}

	static <T extends ViewBinding> T bindViews(View[] views, int resLayout) {
		return (T) binder.bindViews(views, resLayout);
	}

	static <T extends ViewBinding> T bindView(View view, int resLayout) {
		return (T) binder.getDataBinder(view, resLayout);
	}

	/**
	 * find the binding of the view or of its nearest parent that has one
	 *
	 * @param view
	 * @param <T>
	 * @return
	 */
	public static <T extends ViewBinding> T findBinding(View view) {
		while (view != null) {
			T binding = (T) ViewBinding.getBinding(view);
			if (binding != null) {
				return binding;
			} else {
				Object tag = view.getTag();
				if (tag instanceof String) {
					String tagger = (String) tag;
					if (tagger.startsWith("layout")) {
						if (tagger.endsWith("_0")) {
							// like layout/layout_name_0、layout-land/layout_name_0
							char separator = tagger.charAt(6);
							int isRoot = tagger.indexOf('/', 7);
							if (separator == '/') {
								if (isRoot == -1) {
									return null;
								}
							} else if (separator == '-') {
								if (isRoot != -1 && tagger.indexOf('/', isRoot + 1) == -1) {
									return null;
								}
							}
						}
					}
				}
			}
			ViewParent parent = view.getParent();
			view = parent instanceof View ? (View) parent : null;
		}
		return null;
	}

	/**
	 * get the layout binding object by root view
	 *
	 * @param view
	 * @param <T>
	 * @return
	 */
	public static <T extends ViewBinding> T getBinding(View view) {
		return (T) ViewBinding.getBinding(view);
	}

	/**
	 * Returns a binding component instance for the provided layout resource and associates it with the
	 * Activity. Use this to create layouts which contain bindings.
	 *
	 * @param activity The Activity whose content should be modified
	 * @param resLayout The layout resource id.
	 * @return The new binding to cope with a layout.
	 */
	public static <T extends ViewBinding> T setContentView(Activity activity, int resLayout) {
		ViewGroup decoration = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
		T binding = inflate(activity.getLayoutInflater(), resLayout, decoration, false);
		activity.setContentView(binding.getRoot(), binding.getRoot().getLayoutParams());
		return binding;
	}

	/**
	 * convert a BR id to its name
	 *
	 * @param brId
	 * @return
	 */
	public static String convertBrIdToString(int brId) {
		return binder.convertBrIdToString(brId);
	}
}
