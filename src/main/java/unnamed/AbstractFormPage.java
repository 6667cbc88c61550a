/*
 * Turns a parsed JSON form into a live page and routes its user actions. parseForm reads the page
 * flags and block list and builds payHelper; attach then adds each block's view to the block
 * layout, lifting a leading title and trailing bottom block into their own areas when scrolling,
 * and installs a layout listener that calls onPageShown. onPageShown does its one-time setup
 * behind the started flag: widget indexing, an initial ValueChanged dispatch, the load action and
 * the page script. dispatchAction reports each action, handles home and hint switches itself and
 * passes the rest to payHelper. dispose clears blockManager and activity, which the package's
 * Runnable tasks check before touching widgets.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.pay.GlobalConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.LuaError;

import unnamed.ActionCall.ActionType;

public abstract class AbstractFormPage extends ItemSelector implements HostDataProvider, PayHostBridge {

	/**
	 * Containers parsed from the form's blocks array; null until parseForm runs and again after
	 * dispose. attach may remove the title and bottom entries from it.
	 */
	private List blocks = null;
	
	/**
	 * Created by runScript or set through setScriptRunner; disposed and cleared in dispose.
	 */
	private ScriptRunner scriptRunner;
	
	/**
	 * Sub-form definitions keyed by guide id, read by loadSubPage when a hint page is shown.
	 */
	private JsonObj pendingForm = null;
	
	private ViewGroup container;
	
	protected boolean hasGuide = false;
	
	protected boolean fullscreen;
	
	protected boolean scrollable = false;

	protected boolean needOnBack = false;
	
	private boolean disableBack = false;
	
	/**
	 * Overlay page for guides; loadSubPage creates it once and reuses it, GuidePageLoader assigns
	 * it and releaseSubPage disposes it.
	 */
	OverlayMiniComponent subPage;
	
	/**
	 * Static, so shared by every page instance: each constructor resets it, and the first
	 * SwitchHint action after that sets it, so later SwitchHint actions show no hint.
	 */
	protected static boolean switchHintShown;
	
	private String imageName;
	
	/**
	 * Owns the parsed widgets; set to null by dispose, which getWidgets and the helper tasks
	 * check.
	 */
	protected BlockManager blockManager = new BlockManager();

	protected AbstractFormPage(MiniWindowManager modeFactory) {
		super(modeFactory);
		started = false;
		switchHintShown = false;
		blockValues = new HashMap();
	}
	
	/**
	 * The first pass walks input widgets in page order, each assignIndex call returning the value
	 * the next widget starts from. The second pass calls assignIndex again on every input with the
	 * final value of cur, so with three inputs whose first calls return 1, 2 and 3, each is then
	 * called with 3.
	 */
	private void indexBlocks() {
		List inputList = new ArrayList();
		int cur = 0;
		List widgets = getWidgets();

		for (Iterator i = widgets.iterator(); i.hasNext();) {
			Widget widget = (Widget) i.next();
			if (widget instanceof BaseInputWidget) {
				BaseInputWidget inputWidget = (BaseInputWidget) widget;
				cur = inputWidget.assignIndex(cur);
				inputList.add(inputWidget);
			}
		}

		for (Iterator i = inputList.iterator(); i.hasNext();) {
			BaseInputWidget widget = (BaseInputWidget) i.next();
			widget.assignIndex(cur);
		}
	}

	/**
	 * Does nothing when script is null or empty. Lua errors go to LuaErrorHandler and other
	 * exceptions are logged, so a script exception does not escape into onPageShown.
	 */
	private void runScript() {
		if (script != null && !"".equals(script)) {
			try {
				ScriptLoader loader = new ScriptLoader(this, this);
				loader.loadScript(script);
				// scriptRunner is assigned before runMain, so the runner is kept and later
				// disposed even when runMain throws.
				scriptRunner = new ScriptRunner(loader);
				scriptRunner.runMain();
			} catch (LuaError e) {
				LuaErrorHandler.handleError(e);
			} catch (Exception e) {
				LogUtil.log(e);
			}
		}
	}

	/**
	 * Takes the first argument of configId as the guide id; with an empty id it returns false and
	 * does nothing. Otherwise it hides the keyboard and posts a GuidePageLoader on the mini_layout
	 * group, returning true as soon as that is posted, before the sub page is loaded.
	 */
	private boolean showHint(String configId) {
		boolean hasHint = false;
		String[] args = TagUtils.parseArgs(configId);
		String id = args[0];
		if (!TextUtils.isEmpty(id)) {
			final Activity activity = super.activity;
			ViewGroup group = (ViewGroup) activity
					.findViewById(ResourceUtils.getId("mini_layout"));
			ViewUtils.hideKeyboard(group.getWindowToken(), activity);

			Runnable runnable = new GuidePageLoader(this, id, activity, group);

			// The loader runs 200 ms later on the view's thread, not within this call.
			group.postDelayed(runnable, 200);
			hasHint = true;
		}
		return hasHint;
	}

	/**
	 * Called by LayoutChangeListener on each global layout of the block layout; only the call that
	 * finds started false does the setup.
	 */
	void onPageShown() {
		if (!started) {
			started = true;
			// Steps run in this order: indexing, a ValueChanged dispatch that dispatchAction does
			// not report, the load action, then the script.
			indexBlocks();
			dispatchAction(null, new ParamResolver(new ActionCall(ActionType.ValueChanged)));
			runInitialAction();
			runScript();
			AppContext context = AppContext.getInstance();
			// in debug mode, report the view type of every widget of this page
			if (context.getConfig().isDebugEnabled()
					&& !TextUtils.isEmpty(super.pageId)) {
				try {
					// Each widget's view type goes into blockValues as a one-element int array,
					// then the entries are joined as id:type pairs separated by commas; widgets a
					// of type 2 and b of type 5 give a:2,b:5 in whatever order the HashMap yields.
					Iterator iterator = blockManager.widgets.keySet()
							.iterator();
					String widgetString = null;
					while (iterator.hasNext()) {
						String id = (String) iterator.next();
						int type = ((Widget) blockManager.widgets.get(id))
								.getViewType();
						blockValues.put(id, new int[] { type });
					}
					Iterator viterator = blockValues.keySet().iterator();
					while (viterator.hasNext()) {
						String id = (String) viterator.next();
						// widgetString starts null so the first pair gets no leading comma.
						widgetString = widgetString == null ? id + ":"
								+ ((int[]) blockValues.get(id))[0] : widgetString
								+ "," + id + ":"
								+ ((int[]) blockValues.get(id))[0];

					}
					EventDispatcher.getInstance().onChangeEvent(
							EventType.OnResume, activity, pageId, widgetString,
							blockValues);
				} catch (Exception e) {
					LogUtil.log(e);
				}
			}
		}
	}
	
	/**
	 * Reads scrollable, so it must run after parseForm; the chosen layout is made visible and
	 * returned, and the other is left as it was.
	 */
	protected LinearLayout getBlockLayout(View contentView) {
		LinearLayout linBlocksConpent = null;
		if(scrollable){
			linBlocksConpent = ((LinearLayout) contentView.findViewById(ResourceUtils
					.getId("mini_scroll_linBlocksConpent")));
		}else{
			linBlocksConpent = ((LinearLayout) contentView.findViewById(ResourceUtils
					.getId("mini_linBlocksConpent")));
		}
		linBlocksConpent.setVisibility(View.VISIBLE);
		return linBlocksConpent;
	}

	/**
	 * Returns the widgets that implement SettingsAccessor and whose readValue(filterString) equals
	 * value, where a null value matches widgets that read null. A null or empty filter, or no
	 * widget list after dispose, gives null; no match gives an empty list.
	 */
	@Override
	public List queryList(String filterString, String value) {
		if (filterString == null || "".equals(filterString))
			return null;
		List list = getWidgets();
		if (list != null) {
			List temp = new ArrayList();
			for (int i = 0; i < list.size(); i++) {
				Widget widget = (Widget) list.get(i);
				if (widget instanceof SettingsAccessor) {
					String readValue = ((SettingsAccessor) widget).readValue(filterString);
					if (readValue == null && value == null)
						temp.add(widget);
					else if (readValue != null && readValue.equals(value))
						temp.add(widget);
				}
			}
			return temp;
		} else
			return null;
	}

	/**
	 * Looks the id up in blockManager.widgets; null for an empty id, a disposed page, an unknown
	 * id or a widget that is not a SettingsAccessor.
	 */
	@Override
	public SettingsAccessor getAccessor(String target) {
		Widget widget = null;
		if (target == null || "".equals(target))
			return null;
		if (blockManager != null && blockManager.widgets != null && blockManager.widgets.containsKey(target)) {
			widget = (Widget) blockManager.widgets.get(target);
			if (widget instanceof SettingsAccessor)
				return (SettingsAccessor) widget;
		}
		return null;
	}

	@Override
	public final void setCallback(PageCallback cb) {
		super.callback = cb;
	}
	
	/**
	 * Must run after parseForm so blocks, scrollable and fullscreen are set. Container views go
	 * into the block layout and their items into parent; the layout listener added at the end
	 * triggers onPageShown.
	 */
	protected void attach(Activity activity, ViewGroup decorView, ViewGroup parent) {

		if (parent != null) {
			int count = parent.getChildCount();
			// Walks backwards so removing a child does not shift the indices still to visit; it
			// keeps mini_layout and decorView, and an overlay page removes nothing.
			for (int idx = count - 1; idx >= 0; --idx) {
				View child = parent.getChildAt(idx);
				if (child.getId() != ResourceUtils.getId("mini_layout")
						&& child.getId() != decorView.getId()
						&& !(this instanceof OverlayMiniComponent)) {
					parent.removeView(child);
				}
			}
		}

		super.activity = activity;
		
		ViewGroup contentView = decorView;
		LinearLayout blockLayout = getBlockLayout(contentView);
		blockLayout.removeAllViews();
		MiniKeyboardManager.dismiss(super.activity, null);
		
		if (blocks != null) {
			// In scroll mode a first block named title and a last block named bottom are removed
			// from blocks and placed in the fixed title and bottom areas, so only the middle
			// blocks go into the scrolling layout.
			if(scrollable && !blocks.isEmpty())
			{
				Container title = (Container) blocks.get(0);
				if(title instanceof BaseLayoutComponent && TextUtils.equals(title.getName(), "title")){
					blocks.remove(title);
					LinearLayout titleBlock = (LinearLayout)decorView.findViewById(ResourceUtils.getId("mini_title_block"));
					titleBlock.addView(title.createView(super.activity, titleBlock, fullscreen));
				}
				// blocks may have become empty after removing the title, so it is checked again.
				Container bottom = blocks.isEmpty() ? null : (Container) blocks.get(blocks.size()-1);
				if(bottom instanceof BaseLayoutComponent && TextUtils.equals(bottom.getName(), "bottom")){
					blocks.remove(bottom);
					LinearLayout bottomBlock = (LinearLayout)decorView.findViewById(ResourceUtils.getId("mini_bottom_block"));
					bottomBlock.addView(bottom.createView(super.activity, bottomBlock, fullscreen));
				}
			}
			// Items of every container are collected and added to parent after the block views;
			// they are skipped when parent is null.
			List tempList = new ArrayList();
			for (Iterator iter = blocks.iterator(); iter.hasNext();) {
				Container container = (Container) iter.next();
				View view = container.createView(activity, blockLayout, fullscreen);

				blockLayout.addView((ViewGroup) view);
				container.getItems();
				List items = container.getItems();
				if (items != null)
					tempList.addAll(container.getItems());
			}
			if (tempList.size() > 0 && parent != null) {
				int count = tempList.size();
				for (int i = 0; i < count; i++) {
					View childView = (View) tempList.get(i);
					parent.addView(childView);
				}
			}
		}
		// The listener is added on every attach; onPageShown relies on started to do its setup
		// once.
		ViewTreeObserver vto = blockLayout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new LayoutChangeListener(this));
	}
	
	public void setContainer(ViewGroup container) {
		this.container = container;
	}

	@Override
	public void submitOrder(String tradeNo, String notifyUrl,
			String callbackUrl, String extInfo, String opMode, String payId,
			String payMethodId) {
	}

	/**
	 * guide, scroll and needOnback keep their current values when absent, while type, disableBack
	 * and image are read unconditionally.
	 */
	@Override
	public void parseForm(JsonObj jsonForm) throws AppErrorException {
		super.parseForm(jsonForm);
		JsonObj form = jsonForm.getObject("form");
		if(form.has("guide")) {
			hasGuide = form.getBoolean("guide");
		}
		fullscreen = TextUtils.equals(form.getString("type"), "fullscreen");
		disableBack = form.getBoolean("disableBack");
		imageName = form.getString("image");
		blocks = blockManager.parseBlocks(this, form.getArray("blocks"));
		if(form.has("scroll")) {
			scrollable = form.getBoolean("scroll");
		}
		if(form.has("needOnback")) {
			needOnBack = form.getBoolean("needOnback");
		}
		// payHelper is built last so it gets this form's fullscreen, disableBack and needOnBack
		// values; the first argument is true for non-fullscreen pages.
		payHelper = new MiniPayHelper(!fullscreen, tradeNo, disableBack, false, needOnBack);
	}

	/**
	 * The second target argument may hold a tag naming a widget; the first widget with that name
	 * is used, and if it is a BaseInputWidget the tag is replaced by its current input before
	 * runAction. A match that is not an input leaves args unchanged.
	 */
	@Override
	protected void handleAction(ParamResolver param) {
		ActionCall request = param.getRequest();
		String[] args = TagUtils.parseArgs(request.getTarget());
		String value = args[1];
		final String id = TagUtils.extractTag(value);
		if(!TextUtils.isEmpty(id))
		{
			List list = getWidgets();
			Iterator i = list.iterator();
			while (i.hasNext())
			{
				Widget widget = (Widget)i.next();
				if(TextUtils.equals(id, widget.getName())){
					if(widget instanceof BaseInputWidget)
					{
						BaseInputWidget baseWidget = (BaseInputWidget)widget;
						String newValue = TagUtils.replaceTag(value, baseWidget.getInputValue());
						args[1] = newValue;
					}
					break;
				}
			}
		}
		runAction(request, args);
	}

	public void setScriptRunner(ScriptRunner runner) {
		scriptRunner = runner;
	}

	@Override
	public boolean isReady() {
		List list = getWidgets();
		if (list != null) {
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				Widget widget = (Widget) iterator.next();
				boolean ready = widget.isEditableView();
				if (!ready)
					return false;
			}
			return true;
		}
		return true;
	}

	/**
	 * Returns false without acting unless param, windowManager and payHelper are all set;
	 * payHelper only exists after parseForm. Each action is first reported with the window's trade
	 * number, then SwitchHome and SwitchHint are handled here and all others by payHelper, whose
	 * result is returned.
	 */
	@Override
	public boolean dispatchAction(Object source, ParamResolver param) {
		boolean dispatched = false;
		if (param != null && windowManager != null && payHelper != null) {
			String tag = windowManager.getTradeNo();

			final ActionCall request = param.getRequest();
			// A Submit stores its value in ConfigHolder2 and disables it there before the action
			// goes on to payHelper.
			if(request.type == ActionType.Submit)
			{
				String value = request.getValue();
				ConfigHolder2.getInstance().setValue(value);
				ConfigHolder2.getInstance().setEnabled(false);
			}
			
			if(request.type == ActionType.Back)
			{
				ErrorReporter.reportBack(GlobalConstant.logTag,super.pageId,tag);
			}else if(request.type == ActionType.Exit)
			{
				ErrorReporter.reportExit(GlobalConstant.logTag,super.pageId,tag);
			}else if(request.type == ActionType.SwitchHint)
			{
				ErrorReporter.reportSwitchHint(GlobalConstant.logTag,tag);
			}else if(request.type != ActionType.ValueChanged && request.type != ActionType.LocalDismiss)
			{
				// Other types are reported under their target, skipped when the target is empty;
				// ValueChanged and LocalDismiss are never reported.
				String target = request.getTarget();
				if (!TextUtils.isEmpty(target)) {
					ErrorReporter.reportAction(GlobalConstant.logTag, super.pageId,
							target.replaceAll(",", "%20"), tag);
				}
			}
			
			if(request.type == ActionType.SwitchHome)
			{
				// Home is reached by sending a back-key press to the activity.
				activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				dispatched = true;
			}else if(request.type == ActionType.SwitchHint)
			{
				// Only the first SwitchHint since a page was built shows a hint; later ones return
				// false.
				if(!switchHintShown)
				{
					switchHintShown = true;
					dispatched = showHint(request.getTarget());
				}
			}else{
				dispatched = payHelper.handleAction(source, param, callback, activity, windowManager, this, super.tag);
			}
		}
		return dispatched;
	}

	@Override
	public void onBack() {
		
	}

	@Override
	public void showMessage(String message) {
		if (callback != null)
			callback.showMessage(message);
	}
	
	@Override
	public void storeSetting(String taskName, String taskValue) {
		
	}
	
	@Override
	public void setPendingForm(JsonObj pendingForm) {
		this.pendingForm = pendingForm;
	}
	
	/**
	 * Returns null when there is no pending form or it has no entry for guideId. Otherwise the one
	 * overlay instance is created or reused and parses the entry; a JSONException while wrapping
	 * it is logged and the overlay is still returned.
	 */
	protected OverlayMiniComponent loadSubPage(String guideId) throws AppErrorException 
	{
		OverlayMiniComponent subPage = null;
		if(pendingForm != null && pendingForm.has(guideId))
		{
			JsonObj form = pendingForm.getObject(guideId);
			if(this.subPage == null)
			{
				this.subPage =  new OverlayMiniComponent(windowManager);
			}
			subPage = this.subPage;
			JsonObj jsonObject = new JsonObj();
			try {
				// The entry is wrapped under a form key, the same shape parseForm in this class
				// reads.
				jsonObject.put("form", form);
				subPage.parseForm(jsonObject);
			} catch (JSONException e) {
				LogUtil.log(e);
			}
		}
		return subPage;
	}
	
	/**
	 * Goes through dispatchAction as a Dismiss action, so it is reported and then handled by
	 * payHelper.
	 */
	@Override
	public void dismissLoading() {
		dispatchAction(null, new ParamResolver(new ActionCall(ActionType.Dismiss)));
		
	}

	@Override
	public void reportEvent(String key, String value) {
		sendEvent(key, value);
		
	}

	/**
	 * Sent as a Back action, so it is reported as a back press and handled by payHelper.
	 */
	@Override
	public void closeWindow() {
		dispatchAction(null, new ParamResolver(new ActionCall(ActionType.Back)));
		
	}

	/**
	 * Builds a ReadSms action with key as target and value parsed as JSON params; if value is not
	 * valid JSON the action is still dispatched without params.
	 */
	@Override
	public void putValue(String key, String value) {
		ActionCall request = new ActionCall(ActionType.ReadSms);
		request.setTarget(key);
		try {
			request.setParams(new JsonObj(value));
		} catch (JSONException e) {
			LogUtil.log(e);
		}
		dispatchAction(null, new ParamResolver(request));
	}
	
	/**
	 * Disposes every container, then drops blocks, blockManager, callback, tag and the script
	 * runner; afterwards getWidgets returns null and the helper tasks skip their work.
	 */
	@Override
	public void dispose() {
		if (blocks != null) {
			for (Iterator iter = blocks.iterator(); iter.hasNext();) {
				Container container = (Container) iter.next();
				container.dispose();
			}
		}
		blocks = null;
		blockManager = null;
		callback = null;
		tag = null;
		SmsReader.getInstance().reset();
		if(scriptRunner != null) {
			scriptRunner.dispose();
			scriptRunner = null;
		}
		// The keyboard is dismissed before activity is cleared because the call is given the
		// activity.
		MiniKeyboardManager.dismiss(super.activity, null);
		super.activity = null;
	}
	
	@Override
	public Activity getActivity() {
		return super.activity;
	}
	
	public ScriptRunner getScriptRunner() {
		return this.scriptRunner;
	}
	
	public ViewGroup getContainer() {
		return container;
	}
	
	/**
	 * Expects subPage to be set; it disposes the overlay and drops it so loadSubPage creates a new
	 * one next time.
	 */
	@Override
	protected void releaseSubPage() {
		subPage.dispose();
		subPage = null;
	}
	
	protected final List getBlocks() {
		return blocks;
	}

	@Override
	public final List<Widget> getWidgets() {
		return blockManager != null ? blockManager.getWidgets() : null;
	}
	
	@Override
	protected void onReset() {	
		super.onReset();
	}

	/**
	 * With no load action nothing happens. A positive delayMillis posts a message of type 15 for
	 * this window to MsgCenter, whose ActionDispatchTask later runs the actions; otherwise they
	 * are parsed and handled at once.
	 */
	protected void runInitialAction() {
		if (onLoadAction != null) {
			if(delayMillis > 0) {
				Msg msg = new Msg();
				msg.bizId = windowManager.getWindowId();
				msg.type = 15;
				msg.obj = new ActionDispatchTask(this);
				MsgCenter.getInstance().dispatchDelayed(msg, delayMillis);
			}else {
				ActionCall[] actions = ActionCall.parseActions(onLoadAction);
				handleActions(this, actions);
			}
		}
	}
	
	@Override
	protected OverlayMiniComponent getSubPage() {
		return subPage;
	}
	
	/**
	 * refreshWidgets, activateWidget and refreshCheckable post their task to the UI thread through
	 * activity, so they need an attached page.
	 */
	@Override
	public void refreshWidgets() {
		super.activity.runOnUiThread(new WidgetRefreshTask(this));
	}

	@Override
	public void activateWidget() {
		super.activity.runOnUiThread(new WidgetActivateTask(this));
	}

	/**
	 * Maps widget id to a one-element int array holding its view type; filled only by the debug
	 * report in onPageShown.
	 */
	Map blockValues;
	
	/**
	 * Skipped when the page has no activity or was disposed.
	 */
	@Override
	public void focusEditText() {
		if (activity != null && blockManager != null)
			activity.runOnUiThread(new FocusEditTextTask(this));
	}

	@Override
	public void refreshCheckable() {
		super.activity.runOnUiThread(new CheckableRefreshTask(this));
	}
}
