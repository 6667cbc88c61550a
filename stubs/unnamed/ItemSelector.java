/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the base of the mini window's pages
 * (AbstractFormPage and its kinds). A page reads its form (parseForm), is shown by the window's
 * activity (attach), hears its widgets' actions (matches, as their ParamMatcher) and hands them to
 * the pay helper (dispatchAction), and sends its form's values to the pay gateway (commit: message
 * 1003 to the request handler, with the submitting action as the request's settings).
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.android.app.ui.quickpay.window.MiniWebActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ItemSelector implements ParamMatcher {

    protected Activity activity;
    protected MiniWindowManager windowManager;
    protected PageCallback callback;
    protected MiniPayHelper payHelper;
    protected String pageId;
    protected Object tag;
    protected Action onLoadAction;
    protected Action confirmAction;
    protected Action backAction;
    protected String script;
    protected boolean started;
    protected int delayMillis;
    protected String heightValue;
    protected String widthValue;
    protected boolean guideEnabled;
    protected int shownCount;
    protected String tradeNo;
    protected String sourceId;
    protected Bundle pageState;
    protected ActionCall pendingResult;
    public List<JsonObj> menuList;

    private JsonObj form;
    private String formName;
    private int frameType;
    private int step;
    private boolean keepPre;
    private boolean keepBackground;
    private String lastData;

    protected ItemSelector(MiniWindowManager windowManager) {
        this.windowManager = windowManager;
        if (windowManager != null) {
            tradeNo = windowManager.getTradeNo();
            sourceId = windowManager.getSourceId();
        }
    }

    /** Reads the page's own settings from the "form" object of the gateway's answer. */
    public void parseForm(JsonObj json) {
        form = json;
        JsonObj page = json.getObject("form");
        if (page == null) {
            return;
        }
        pageId = page.optString("name", formName);
        onLoadAction = Action.fromJsonKey(page, "onload");
        confirmAction = Action.fromJsonKey(page, "confirm");
        backAction = Action.fromJsonKey(page, "onback");
        script = page.getString("script");
        delayMillis = page.optInt("delay", 0);
        heightValue = page.getString("height");
        widthValue = page.getString("width");
        guideEnabled = page.optBoolean("guide", false);
        keepPre = page.optBoolean("keeppre", false);
        keepBackground = page.optBoolean("keepbackground", false);
        JsonArray menus = page.getArray("menus");
        if (menus != null) {
            menuList = new ArrayList<JsonObj>();
            for (int i = 0; i < menus.length(); i++) {
                menuList.add(menus.getJsonObj(i));
            }
        }
    }

    public void loadForm(JsonObj form) {
        this.form = form;
    }

    protected JsonObj getForm() {
        return form;
    }

    /** The values this page sends; by default its form. */
    protected JsonObj collectFormData() {
        return getForm();
    }

    public JsonObj getPageData() {
        return getForm();
    }

    public abstract void setPendingForm(JsonObj pendingForm);

    public void setCallback(PageCallback callback) {
        this.callback = callback;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getPageName() {
        return pageId != null ? pageId : formName;
    }

    public boolean isKeepBackground() {
        return keepBackground;
    }

    public boolean isKeepPre() {
        return keepPre;
    }

    public boolean isBackgroundMode() {
        return isKeepBackground();
    }

    public boolean isPreMode() {
        return isKeepPre();
    }

    public boolean isOverlay() {
        return false;
    }

    /** Shows the page in the window's activity, in the given container. */
    public void attach(Activity activity, ViewGroup container) {
        this.activity = activity;
        display(activity, container);
        shownCount++;
    }

    public void attachTo(Activity activity, ViewGroup container) {
        attach(activity, container);
    }

    public void display(Activity activity, ViewGroup container) {
        show(activity, container);
    }

    public void show(Activity activity, ViewGroup container) {
    }

    protected void initViews() {
    }

    protected Bundle buildPageState() {
        Bundle state = new Bundle();
        state.putString("page", getPageName());
        state.putInt("step", step);
        state.putInt("frameType", frameType);
        return state;
    }

    /** Whether an earlier page of this window is there to go back to. */
    protected boolean canGoBack() {
        return step > 0;
    }

    @Override
    public boolean matches(Object source, ParamResolver param) {
        return dispatchAction(source, param);
    }

    public ItemSelector getDispatcher() {
        return this;
    }

    public abstract boolean dispatchAction(Object source, ParamResolver param);

    /** Runs the calls in order; with none, the page's default action. */
    public boolean dispatchAction(Object source, ActionCall[] calls) {
        if (calls == null || calls.length == 0) {
            return dispatchDefaultAction(source instanceof View);
        }
        return handleActions(source, calls);
    }

    protected boolean handleActions(Object source, ActionCall[] calls) {
        boolean handled = false;
        for (int i = 0; calls != null && i < calls.length; i++) {
            boolean enabled = i == 0 ? isActionEnabled(calls[i]) : isSecondaryEnabled(calls[i]);
            if (enabled) {
                handled |= dispatchAction(source, new ParamResolver(calls[i]));
            }
        }
        return handled;
    }

    protected boolean dispatchDefaultAction(boolean fromView) {
        return false;
    }

    public void onItemSelected(ItemSelector selector, ActionCall[] calls) {
        dispatchAction(selector, calls);
    }

    protected boolean isActionEnabled(ActionCall call) {
        return true;
    }

    protected boolean isSecondaryEnabled(ActionCall call) {
        return true;
    }

    protected boolean isBackEnabled() {
        return true;
    }

    /** Alert and Confirm calls: a dialog of the call's title and message (tags replaced). */
    protected void handleAction(ParamResolver param) {
        ActionCall request = param.getRequest();
        runAction(request, TagUtils.parseArgs(request.getTarget()));
    }

    /** args: title, message, then the confirm and cancel button texts. */
    protected void runAction(ActionCall request, String[] args) {
        if (callback == null || args == null) {
            return;
        }
        String ok = activity.getString(ResourceUtils.getStringId("msp_btn_ok"));
        String confirm = args.length > 2 ? args[2] : ok;
        String cancel = request.type == ActionCall.ActionType.Confirm
                ? (args.length > 3 ? args[3] : activity.getString(ResourceUtils.getStringId("mini_cancel"))) : null;
        callback.showDialog(args[0], args.length > 1 ? args[1] : "", confirm,
                new ActionCall[]{new ActionCall(ActionCall.ActionType.None)}, cancel,
                cancel != null ? new ActionCall[]{new ActionCall(ActionCall.ActionType.Back)} : null);
    }

    /** Back: true when the page took it itself (its onback action, or back is off). */
    public boolean handleBack(boolean notifyPage) {
        if (!isBackEnabled()) {
            return true;
        }
        if (notifyPage && backAction != null) {
            dispatchAction(this, ActionCall.fromAction(backAction));
            return true;
        }
        return false;
    }

    /** Whether the form's values differ from those of the last call. */
    public boolean hasChanged() {
        JsonObj data = collectFormData();
        String now = data != null ? data.toString() : "";
        boolean changed = lastData != null && !lastData.equals(now);
        lastData = now;
        return changed;
    }

    protected boolean checkRequest(ActionCall call) {
        return true;
    }

    protected boolean acceptRequest(ActionCall call) {
        return true;
    }

    protected boolean verifyInputs() {
        return true;
    }

    /** Keeps the submitting call and checks the inputs when the call asks for it. */
    public boolean validate(ActionCall call) {
        pendingResult = call;
        return !call.needsValidation() || verifyInputs();
    }

    public boolean submitCheck(ActionCall call) {
        return checkRequest(call) && acceptRequest(call);
    }

    /** Sends the form's values to the gateway with the call last validated (message 1003). */
    public void commit(Object source) {
        ActionCall call = pendingResult;
        JsonObj data = collectFormData();
        JsonObj body = new JsonObj();
        if (data != null) {
            body = EncryptUtil.merge(body, data);
        }
        JsonObj config = new JsonObj();
        if (call != null) {
            body = EncryptUtil.merge(body, call.getArguments());
            if (call.getAction() != null && call.getAction().getRawData() != null) {
                config = EncryptUtil.merge(config, call.getAction().getRawData());
            }
            config.put("name", call.getName());
        }
        Msg msg = new Msg();
        msg.bizId = windowManager.getWindowId();
        msg.type = 11;
        msg.what = 1003;
        msg.obj = new String[]{body.toString(), config.toString()};
        MsgCenter.getInstance().notifyObservers(msg);
    }

    /** A request is on its way: the window shows its loading dialog. */
    public void refresh() {
        if (callback != null) {
            callback.sendLog();
        }
    }

    public void reportLog(String[] messages) {
        if (callback != null) {
            callback.sendLog(messages);
        }
    }

    protected void sendEvent(String title, String url) {
        openPage(url, title);
    }

    /** Opens the call's first argument as a page of the web pay window. */
    public void openWeb(ActionCall call) {
        String[] args = TagUtils.parseArgs(call.getArgs());
        if (args != null && args.length > 0) {
            openPage(args[0], args.length > 1 ? args[1] : null);
        }
    }

    private void openPage(String url, String title) {
        if (callback == null) {
            return;
        }
        Intent intent = new Intent(activity, MiniWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        callback.startIntent(intent, null);
    }

    public void openScheme(ActionCall call, String uri) {
        if (callback != null) {
            callback.startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), null);
        }
    }

    /** Starts the reader the call names (its first argument) and fills the input it names next. */
    public void readBankCard(ParamResolver param) {
        final String[] args = TagUtils.parseArgs(param.getRequest().getArgs());
        if (callback == null || args == null || args.length < 2) {
            return;
        }
        callback.startIntent(new Intent(args[0]), new StringArrayCallback() {
            @Override
            public void onResult(String[] values) {
                ViewBase input = getBlock(args[1]);
                if (input != null && input.getEditText() != null && values.length > 0) {
                    input.getEditText().setText(values[0]);
                }
            }
        });
    }

    /** Empties the inputs, for the call that leads elsewhere to find a password. */
    public void resetForm(ActionCall call) {
        for (Iterator i = getWidgets().iterator(); i.hasNext(); ) {
            Object widget = i.next();
            if (widget instanceof BaseInputWidget) {
                ((BaseInputWidget) widget).resetInput();
            }
        }
    }

    public ViewBase getBlock(String name) {
        for (Iterator i = getWidgets().iterator(); i.hasNext(); ) {
            Object widget = i.next();
            if (widget instanceof ViewBase && name.equals(((ViewBase) widget).getName())) {
                return (ViewBase) widget;
            }
        }
        return null;
    }

    public void dismissDialogs() {
        if (callback != null) {
            callback.finishPage();
        }
    }

    /** Closes this page: an overlay goes, another page hands back to the one before. */
    public void finishSelf() {
        if (isOverlay()) {
            dispose();
        } else {
            windowManager.sendRefresh();
        }
    }

    /** The flow ended: the window closes with the result of its last answer. */
    public void onSuccess() {
        PayResult top = windowManager.getFrameManager().getTop();
        windowManager.showPrompt(top != null ? top.buildResultString() : null);
    }

    protected void onReset() {
        started = false;
    }

    public abstract List getWidgets();

    protected abstract OverlayMiniComponent getSubPage();

    protected abstract void releaseSubPage();

    public abstract void refreshWidgets();

    public abstract void activateWidget();

    public abstract void focusEditText();

    public abstract void refreshCheckable();

    public abstract void dispose();
}
