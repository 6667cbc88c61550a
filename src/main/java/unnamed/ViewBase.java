/*
 * Base for widgets backed by one inflated Android view. parseAttributes reads text, styling, size,
 * padding, margin and onload settings from JSON, then merges in any named CSS classes and parses
 * those too. createView turns these into the view: it inflates the layout, sizes it, applies
 * visibility, padding and margins, lets the subclass fill it in through bindView, applies the
 * disabled state, registers a LayoutListener that fires onload after the first layout, assigns an
 * id and binds clicks. dispose drops listeners and references so the view can be released.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.json.JSONException;

import java.util.Iterator;

public abstract class ViewBase extends Widget {
    /**
     * Shared by every ViewBase instance; createView increments it before use, so the first id set
     * is 1.
     */
    private static int nextViewId = 0;

    private float size;
    private boolean underline;
    private boolean crossline;
    private boolean overline;
    private String color;
    private String tip;
    private String hint;
    private String image;
    private String params;
    private String content;
    private String margin;

    private boolean cursor = false;
    private boolean focused = false;

    //the position of the view in pixels
    private int[] position = new int[2];

    private Container container;
    //is the view displayed in a list
    protected boolean inList = false;
    protected boolean landscape = false;

    private int margins[] = new int[4];//top, left, bottom, right
    private int paddings[] = new int[4];//top, left, bottom, right
    private boolean hasPadding = false;

    private String width;
    private String height;
    //the view width in pixels
    private int widthPx = ViewGroup.LayoutParams.WRAP_CONTENT;
    //the view height in pixels
    private int heightPx = ViewGroup.LayoutParams.MATCH_PARENT;

    //set once the onload action has been fired after the first layout
    boolean layoutDone = false;

    /**
     * Raw "value" attribute as parsed, not converted to a string; getValue returns it unchanged.
     */
    public Object value;
    protected String text;

    protected View view;

    protected Action onload;

    public boolean isUnderline() {
		return (underline);
    }
    abstract protected int getLayoutId();
    public String getTypeName() { return ""; }
    public View getView2() { return view; }
    public EditText getEditText() { return null; }

    public boolean isFocused() {
	return (focused);
    }

    public Container getContainer() {
	return (container);
    }

    public void setWidthPx(int widthPx) {
	this.widthPx = widthPx;
    }

    public void setPosition(int left, int top) {
	position[0] = left;
	position[1] = top;
    }

    @Override
    public void setMargins(int left, int top, int right, int bottom) {
	margins[0] = top;
	margins[3] = right;
	margins[2] = bottom;
	margins[1] = left;
    }

    public String getText() { return (text); }

    protected abstract void bindView(Activity mainAct, View view) throws AppErrorException;

    @Override
    public void parseAttributes(JsonObj obj) {
	super.parseAttributes(obj);

	if (obj == null) {
	    return;
	}

	if (obj.has("value")) {
	    value = obj.get("value");
	}

	if (obj.has("text")) {
	    text = obj.getString("text");
	}

	// size is parsed whether or not the key is present, so every call, including the recursive
	// class passes, reassigns it.
	size = ViewUtils.parseSize(obj.getString("size"));

	if (obj.has("color")) {
	    color = obj.getString("color");
	}
	if (obj.has("tip")) {
	    tip = obj.getString("tip");
	}
	if (obj.has("hint")) {
	    hint = obj.getString("hint");
	}

	if (obj.has("underline")) {
	    underline = obj.optBoolean("underline", false);
	}
	if (obj.has("crossline")) {
	    crossline = obj.optBoolean("crossline", false);
	}
	if (obj.has("overline")) {
	    overline = obj.optBoolean("overline", false);
	}

	if (obj.has("image")) {
	    image = obj.getString("image");
	}

	if (obj.has("params")) {
	    params = obj.getString("params");
	}

	// An empty padding string leaves hasPadding and the previous paddings untouched; an empty
	// margin string likewise keeps the previous margins.
	if (obj.has("padding")) {
	    String strPadding = obj.getString("padding");
	    if (!TextUtils.isEmpty(strPadding)) {
		hasPadding = true;
		paddings = ViewUtils.parsePadding(strPadding);
	    }
	}
	if (obj.has("margin")) {
	    margin = obj.getString("margin");
	    if (!TextUtils.isEmpty(margin)) {
		margins = ViewUtils.parseMargin(margin);
	    }
	}

	if (obj.has("content")) {
	    content = obj.getString("content");
	}

	if (obj.has("onload")) {
	    onload = Action.fromJsonKey(obj, "onload");
	}

	if (obj.has("cursor")) {
	    cursor = obj.getBoolean("cursor");
	}

	if (obj.has("width")) {
	    width = obj.getString("width");
	}
	if (obj.has("height")) {
	    height = obj.getString("height");
	}

	if (obj.has("form_key")) {
	    // form_key is treated like css: its space-separated class names are merged and parsed
	    // recursively. The recursive parse also runs steps that act on absent keys, such as
	    // Widget.parseAttributes defaulting visibility to "visible".
	    JsonObj mapping = setType(obj.getString("form_key"));
	    if (mapping != null) {
		parseAttributes(mapping);
	    }
	}

	if (obj.has("css")) {
	    JsonObj mapping = setType(obj.getString("css"));
	    if (mapping != null) {
		parseAttributes(mapping);
	    }
	}
    }

    /**
     * Looks up each space-separated class name in CssCache, skips names with no definition or one
     * that fails to parse (logging the error), and copies every key into one object. Later classes
     * overwrite earlier keys: for "a b" with both defining color, b's color wins. Returns an empty
     * object when nothing matched.
     */
    private JsonObj setType(String className) {
	if (className == null) {
	    return (null);
	}
	//allows to set multiple classes
	String[] classes = className.split(" ");
	JsonObj obj = new JsonObj();
	if (classes != null) {
	    for (String clazz : classes) {
		String definition = null;
		
		definition = CssCache.getInstance().getCss(clazz);
		if (TextUtils.isEmpty(definition)) {
		    continue;
		}
		JsonObj json = null;
		try {
		    json = new JsonObj(definition);
		} catch (Exception e) {
		    ErrorLogger.log(e);
		}
		if (json != null) {
		    Iterator it = json.keys();
		    while ((it != null) && it.hasNext()) {
			String key = (String)it.next();
			try {
			    obj.put(key, json.opt(key));
			} catch (JSONException e) {
			}
		    }
		}
	    }
	}

	return (obj);
    }

    public void setContainer(Container container) {
	this.container = container;
    }

    public void setFocused(boolean f) {
	focused = f;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final View createView(Activity mainAct, ViewGroup container, boolean inList) {
	this.inList = inList;
	if (Configuration.ORIENTATION_LANDSCAPE == mainAct.getResources().getConfiguration().orientation) {
	    landscape = true;
	} else {
	    landscape = false;
	}
	    // When getLayoutId returns 0, the view must already be set, since every later step
	    // dereferences it.
	    if ((view == null) && (getLayoutId() != 0)) {
		LayoutInflater inflater = LayoutInflater.from(mainAct);
		view = inflater.inflate(getLayoutId(), container, false);
	    }

	if (!TextUtils.isEmpty(width)) {
	    // position is passed to the width conversion, so setPosition must be called before
	    // createView for it to have any effect.
	    widthPx = ViewUtils.toWidthPx(width, mainAct, position);
	}
	if (!TextUtils.isEmpty(height)) {
	    heightPx = ViewUtils.toHeightPx(height, mainAct);
	}

	setVisibilityByName(visibility);

	// Inflating with the parent and attachToRoot false gives layout params of the parent's type;
	// only width and height actually given as attributes replace the inflated values.
	ViewGroup.LayoutParams params = view.getLayoutParams();
	if (params != null) {
	    if (!TextUtils.isEmpty(width)) {
		params.width = widthPx;
	    }
	    if (!TextUtils.isEmpty(height)) {
		params.height = heightPx;
	    }
	}
	applyPadding();
	// Margins take effect only under LinearLayout or RelativeLayout parents; in both cases the
	// params are replaced by fresh ones carrying just width, height and margins.
	applyMargins(view.getLayoutParams());

	try {
	    // A bindView failure is logged and the partly bound view is still returned.
	    bindView(mainAct, view);
	} catch (AppErrorException e) {
	    ErrorLogger.log(e);
	}

	// Applied after bindView so the disable attribute decides the final enabled state.
	setEnabled((!disabled));

	// Each call adds another listener; layoutDone keeps onload to a single firing per widget.
	view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));

	nextViewId ++;
	view.setId(nextViewId);

	bindClick();
		
	return (view);
    }

    public int getHeightPx() {
	return (heightPx);
    }

    public void focusView() {
	if (view != null) {
	    view.requestFocus();
	}
    }

    public void setCssClass(String className) {
	this.value = className;
    }

    @Override
    public void onValueChanged(String s) {
	//do nothing by default
    }

    @Override
    public boolean isSelectable() {
	return (true);
    }

    @Override
    public void dispose() {
	// After this getView3 returns null, so the view-based getters fall back to their defaults.
	// layoutDone is not reset.
	if (clickListener != null) {
	    clickListener.clear();
	    clickListener = null;
	}
	if (view != null) {
	    view.setOnClickListener(null);
	    view = null;
	}
	eventHandler = null;
	action = null;
	clickAction = null;
	onload = null;
    }

    @Override
    public boolean isEditableView() {
	return (true);
    }

    public void onDetach() {}

    public boolean isCursor() {
	return (cursor);
    }

    public Object getValue() { return (value); }
    public boolean isShown() {
	// Only "hidden" counts as not shown; "collapse" and any other value count as shown.
	return (!"hidden".equalsIgnoreCase(visibility));
    }
    private void applyPadding() {
	if (hasPadding) {
	    // paddings are stored top, left, bottom, right, while setPadding takes left, top, right,
	    // bottom.
	    view.setPadding(paddings[1], paddings[0], paddings[3], paddings[2]);
	}
    }
    public String getColor2() { return (color); }
    protected String getHint() { return (hint); }
    @Override
    public View getView3() { return (view); }
    public float getSize() { return (size); }
    protected String getImage() { return image; }
    protected void fireOnLoad() {
	// Called by LayoutListener on the first global layout; nothing fires when no onload action was
	// parsed.
	if (onload != null) {
	    fireEvents(this, ActionCall.fromAction(onload));
	}
    }

    private void applyMargins(ViewGroup.LayoutParams lp) {
	if (lp instanceof LinearLayout.LayoutParams) {
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lp.width, lp.height);
	    params.setMargins(margins[1], margins[0], margins[3], margins[2]);
	    view.setLayoutParams(params);
	} else if (lp instanceof RelativeLayout.LayoutParams) {
	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lp.width, lp.height);
	    params.setMargins(margins[1], margins[0], margins[3], margins[2]);
	    view.setLayoutParams(params);
	}
    }

    public String getContent() {
	return (content);
    }

    /**
     * Unlike Action.getParamsJson, a failure to parse params yields an empty object instead of
     * null.
     */
    public JsonObj getParams() {
	JsonObj obj = null;
	try {
	    obj = new JsonObj(params);
	} catch (Throwable e) {
	    try {
		obj = new JsonObj();
	    } catch (Throwable ex) {}
	}
	return (obj);
    }

    public int getWidthPx() {
	return (widthPx);
    }

}
