/*
 * Shows one-time guide overlays for widgets and remembers which have been shown. A single lazily
 * created instance keeps the flags in the msp_guides preferences keyed by widget id; in debug mode
 * a static in-memory set decides instead, though the preference is still written. showGuide adds
 * an inflated guide layout to the activity's content frame, and either GuideDismissListener or
 * hideGuide removes it and clears showing and guideView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

public class GuideManager {
	private static GuideManager instance = null;
	private SharedPreferences prefs;
	/**
	 * Static and only consulted in debug mode, so there a guide shows once per process regardless
	 * of the stored flag.
	 */
	private static Set shownGuides = new HashSet();
	private final String versionKey = "version";
	/**
	 * Package-private so GuideDismissListener can clear showing and guideView when the guide is
	 * dismissed.
	 */
	boolean showing = false;
	View guideView;

	/**
	 * When no version is stored yet, the current one is stored. When a stored version differs
	 * from the current one, the new version is stored and the "info", "switch" and "desc" flags
	 * are cleared, so those guides can show again.
	 */
	private GuideManager() {
		AppContext context = AppContext.getInstance();
		Context ctx = context.getContext();
		if (ctx != null) {
			prefs = ctx.getSharedPreferences("msp_guides",
					Activity.MODE_PRIVATE);
			NetworkUtils utils = NetworkUtils.from(ctx);
			String version = utils.getVersion();
			String existVersion = prefs.getString(versionKey, "");
			if (TextUtils.isEmpty(existVersion)) {
				prefs.edit().putString(versionKey, version).commit();
			} else if (!TextUtils.equals(existVersion, version)) {
				prefs.edit().putString(versionKey, version).commit();
				prefs.edit().putBoolean("info", false)
						.putBoolean("switch", false)
						.putBoolean("desc", false).commit();
			}
		}
	}

	/**
	 * Created on first call; prefs stays null if AppContext had no context at that moment.
	 */
	public static GuideManager getInstance() {
		if (instance == null) {
			instance = new GuideManager();
		}
		return instance;
	}

	/**
	 * Does nothing unless a guide is showing; otherwise removes it and makes mini_layout visible
	 * again.
	 */
	public void hideGuide(Activity activity) {
		if (showing) {
			ViewGroup superView = (ViewGroup) activity
					.findViewById(android.R.id.content);
			View contentView = superView.findViewById(ResourceUtils
					.getId("mini_layout"));
			showing = false;
			superView.removeView(guideView);
			guideView = null;
			if (contentView != null) {
				contentView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Takes the edit text from an input or password widget, otherwise null. If the guide counts as
	 * already shown the widget is just focused; otherwise the id is marked shown in prefs before
	 * anything is displayed.
	 */
	public void showGuide(Activity activity, String widgetId, ViewBase widget) {
		EditText input = null;
		if (widget instanceof BaseInputWidget) {
			BaseInputWidget inputWidget = (BaseInputWidget) widget;
			input = inputWidget.getEditText();
		} else if (widget instanceof SimplePasswordComponent) {
			SimplePasswordComponent passwordWidget = (SimplePasswordComponent) widget;
			input = passwordWidget.getEditText();
		}
		AppContext context = AppContext.getInstance();
		if (context.getConfig().isDebugEnabled()) {
			// In debug mode the first call for an id in this process shows the guide and later
			// calls only focus the widget.
			if (shownGuides.contains(widgetId)) {
				if (widget != null)
					widget.focusView();
				return;
			} else {
				shownGuides.add(widgetId);
			}
		} else {
			// Otherwise the stored flag decides, which the constructor clears for info, switch and
			// desc on a version change.
			if (prefs.getBoolean(widgetId, false)) {
				if (widget != null)
					widget.focusView();
				return;
			}
		}
		showing = true;
		prefs.edit().putBoolean(widgetId, true).commit();
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);

		ViewGroup superView = (ViewGroup) activity
				.findViewById(android.R.id.content);
		View contentView = superView.findViewById(ResourceUtils
				.getId("mini_content_layout"));
		LayoutInflater inflater = LayoutInflater.from(activity);

		// A guide already on screen is not replaced: a second call while one is up marks the new
		// id shown but adds no view.
		if (guideView == null) {
			guideView = inflater.inflate(ResourceUtils
					.getLayout("mini_guide_layout_paysetting"), null);
			ImageView button = (ImageView) guideView.findViewById(ResourceUtils
					.getId("button_img"));
			final EditText inputWidget = input;
			final ViewBase baseWidget = widget;
			final ViewGroup superGroup = superView;
			// The content view is passed as the anchor, so dismissing makes mini_content_layout
			// visible again.
			final View content = contentView;
			button.setOnClickListener(new GuideDismissListener(
					this, inputWidget, baseWidget, superGroup, content));
			superView.addView(guideView);
			// setOnClickListener marks the view clickable even with a null listener, so the
			// overlay takes taps instead of letting them reach the form below.
			guideView.setOnClickListener(null);
		}
	}

	/**
	 * Reads only the stored flag, not the debug set.
	 */
	public boolean isGuideShown(String widgetId) {
		return prefs.getBoolean(widgetId, false);
	}

	public boolean isShowing() {
		return showing;
	}
}
