package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import org.luaj.vm2.LuaValue;

/**
 * Base for all UI elements. It keeps the common attributes read from JSON (alignment, visibility,
 * CSS class, type, name, display and disable flags, actions) and exposes them by key to scripts
 * through readValue, hasValue and writeValue. Actions are dispatched through the eventHandler.
 * Subclasses supply the Android view via getView3, and the state methods act on it, doing nothing
 * or returning defaults while it is null. Click listeners are gathered in one ClickListenerGroup
 * that is set as the view's listener.
 */
public abstract class Widget implements Attributed, SettingsAccessor {
    protected Action action;
    protected Action clickAction;
    /**
     * While null, fireEvent does nothing, so actions fired before setEventHandler are dropped.
     */
    protected ParamMatcher eventHandler;

    public ParamMatcher getEventHandler() { return (eventHandler); }

    private String align;
    private String verticalAlign;
    protected String visibility;
    private boolean cellStyle = false;
    private boolean floating = false;
	
    public boolean isCellStyle() {
	return (cellStyle);
    }

    public boolean isFloating() {
	return (floating);
    }

    public String getAlign() {
	return (align);
    }

    public String getVerticalAlign() {
	return (verticalAlign);
    }

    public Action getAction() {
	return (action);
    }

    public boolean isEnabled() {
	View view = getView3();
	if (view == null) {
	    return (false);
	}
	return (view.isEnabled());
    }

    /**
     * Maps INVISIBLE to "hidden", GONE to "collapse" and anything else to "visible"; with no view
     * the code is INVISIBLE, so the text is "hidden".
     */
    public String getVisibilityText() {
	String text;
	int v = getVisibilityCode();
	if (v == View.INVISIBLE) {
	    text = "hidden";
	} else if (v == View.GONE) {
	    text = "collapse";
	} else {
	    text = "visible";
	}
	return (text);
    }

    public int getVisibilityCode() {
	View view = getView3();
	if (view == null) {
	    return (View.INVISIBLE);
	}
	return (view.getVisibility());
    }

    protected String cssClass;
    private void setCssClass(String value) {
	cssClass = value;
    }
    public String getCssClass() { return (cssClass); }

    protected String type;
    private void setType(String value) {
	type = value;
    }
    public String getType() { return (type); }

    protected String name;
    private void setName(String name) {
	this.name = name;
    }

    public String getName() {
	return (this.name);
    }

    /**
     * Keys match case-insensitively; unknown keys give null. "display" reads "true" only for
     * VISIBLE, so both INVISIBLE and GONE read "false", and "disable" is the inverse of the view's
     * enabled state.
     */
    @Override
    public String readValue(String key) {
	String value = null;

	if ("_class".equalsIgnoreCase(key)) {
	    value = getCssClass();
	} else if ("type".equalsIgnoreCase(key)) {
	    value = getType();
	} else if ("name".equalsIgnoreCase(key)) {
	    value = getName();
	} else if ("display".equalsIgnoreCase(key)) {
	    value = (getVisibilityCode() == View.VISIBLE)?"true":"false";
	} else if ("disable".equalsIgnoreCase(key)) {
	    value = isEnabled()?"false":"true";
	} else if ("visibility".equalsIgnoreCase(key)) {
	    value = getVisibilityText();
	}

	return (value);
    }

    protected ClickListenerGroup clickListener;
    /**
     * The group is created on first use and collects listeners, so an action ClickListener and
     * script listeners can sit on the same view.
     */
    protected void addClickListener(View.OnClickListener l) {
	if (l != null) {
	    if (clickListener == null) {
		clickListener = new ClickListenerGroup();
	    }
	    clickListener.addListener(l);
	}
    }

    protected final String clickEventName = "onclick";
    protected final String changeEventName = "onchange";
    protected final String trueValue = "true";
    protected final String falseValue = "false";

    protected final void fireEvent(Object source, ActionCall args) {
	if (eventHandler != null) {
	    eventHandler.matches(source, new ParamResolver(args));
	}
    }

    protected final void fireEvent(Object source, ParamResolver args) {
	if (eventHandler != null) {
	    eventHandler.matches(source, args);
	}
    }

    /**
     * Fires each call in array order through the same handler.
     */
    protected final void fireEvents(Object source, ActionCall[] argsList) {
	for (ActionCall arg : argsList) {
	    fireEvent(source, arg);
	}
    }

    /**
     * Only keys present change fields, except visibility, which is reset to "visible" when absent.
     * An align of "float" or "screen" sets floating, and no later parse sets it back to false.
     */
    public void parseAttributes(JsonObj obj) {
	if (obj == null) {
	    return;
	}

	if (obj.has("style")) {
	    // Case-sensitive: only exactly "cell" enables the cell style.
	    cellStyle = TextUtils.equals(obj.getString("style"), "cell");
	}
	if (obj.has("align")) {
	    align = obj.getString("align");
	    if (TextUtils.equals(align, "float") ||
		TextUtils.equals(align, "screen")) {
		floating = true;
	    }
	}
	if (obj.has("vertical-align")) {
	    verticalAlign = obj.getString("vertical-align");
	}
	
	if (obj.has("_class")) {
	    cssClass = obj.getString("_class");
	}
	
	if (obj.has("type")) {
	    type = obj.getString("type");
	}
	
	if (obj.has("name")) {
	    name = obj.getString("name");
	}
	
	if (obj.has("display")) {
	    // Only stored here; hasValue is what applies display to the view.
	    display = obj.optBoolean("display", true);
	}
	
	if (obj.has("disable")) {
	    disabled = obj.getBoolean("disable");
	}
	
	if (obj.has("action")) {
	    action = Action.fromJsonKey(obj, "action");
	}
	if (obj.has(clickEventName)) {
	    clickAction = Action.fromJsonKey(obj, clickEventName);
	}
	
	if (obj.has("visibility")) {
	    visibility = obj.getString("visibility");
	} else {
	    visibility = "visible";
	}
    }

    protected boolean display = true;
    protected boolean disabled;
    /** False for a widget that handles its own clicks: bindClick leaves its view alone. */
    protected boolean clickable = true;

    public void setEventHandler(ParamMatcher handler) {
	this.eventHandler = handler;
    }

    @Override
    public boolean writeValue(String key, LuaValue value) {
	boolean handled = false;
		
	View view = getView3();
	if (view != null) {
	    handled = true;

	    if (clickEventName.equalsIgnoreCase(key)) {
		addClickListener(new ScriptClickListener(this, value));
		view.setOnClickListener(clickListener);
	    } else {
		handled = false;
	    }
	}

	return (handled);
    }

    @Override
    public boolean hasValue(String key, String value) {
	boolean handled = true;
		
	if ("_class".equalsIgnoreCase(key)) {
	    setCssClass(value);
	} else if ("type".equalsIgnoreCase(key)) {
	    setType(value);
	} else if ("name".equalsIgnoreCase(key)) {
	    setName(value);
	} else if ("display".equalsIgnoreCase(key)) {
	    display = !("false".equalsIgnoreCase(value));
	    setVisibility2(display?View.VISIBLE:View.INVISIBLE);
	} else if ("disable".equalsIgnoreCase(key)) {
	    disabled = (trueValue.equalsIgnoreCase(value));
	    setEnabled((!disabled));
	} else if ("visibility".equalsIgnoreCase(key)) {
	    visibility = value;
	    setVisibilityByName(visibility);
	} else {
	    handled = false;
	}

	return (handled);
    }

    public abstract View createView(Activity activity, ViewGroup container, boolean inList);
    public void setVisibility2(int visibility) {
	View view = getView3();
	if (view != null) {
	    view.setVisibility(visibility);
	}
    }

    public abstract void onValueChanged(String value);
    public void setEnabled(boolean enabled) {
	View view = getView3();
	if (view != null) {
	    view.setEnabled(enabled);
	}
    }

    public abstract int getViewType();

	/**
	 * Only "hidden" and "collapse" hide the view; null and unknown names make it VISIBLE.
	 */
	public void setVisibilityByName(String visibility) {
		int v = View.VISIBLE;
		if ("hidden".equalsIgnoreCase(visibility)) {
			v = View.INVISIBLE;
		} else if ("collapse".equalsIgnoreCase(visibility)) {
			v = View.GONE;
		}
		setVisibility2(v);
	}

	public abstract boolean isSelectable();
	public abstract boolean isEditableView();
	public abstract void setMargins(int left, int top, int right, int bottom);
	public abstract View getView3();
	public abstract JsonObj toJson();

	/**
	 * Skipped without a view, for non-clickable widgets and FingerprintButton, or when neither an
	 * onclick nor a general action was parsed.
	 */
	protected void bindClick() {
	    View view = getView3();
	    if (view != null) {
		if (!clickable || (this instanceof FingerprintButton) || (clickAction == null) && (getAction() == null)) {
		    return;
		}
		addClickListener(new ClickListener(this));
		view.setOnClickListener(clickListener);
	    }
	}
}
