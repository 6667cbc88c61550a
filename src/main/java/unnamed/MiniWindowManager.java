/*
 * Coordinates one payment window session. Each frame pushed on its navigation stack is turned into
 * a form page, the pay activity's container is made present, and UI work goes to a main-looper
 * handler. onFrameChanged reads the frame's window type, createWindow builds the matching page and
 * may replace the current form, and handleFrame parses the frame data and queues a task that opens
 * the page in the container. Requests from the container come back through matches. Status,
 * refresh and prompt events go out through the message center, tagged with the window id, and
 * dispose cancels queued work before posting the teardown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.exception.NetErrorException;
import com.alipay.android.app.ui.quickpay.window.MiniPayActivity;

import java.util.HashMap;
import java.util.Map;

public class MiniWindowManager implements Attributed, StackListener, ElementMatcher {
    Context context;
    /**
     * Set by setContainer when the host UI attaches. Several paths check it for null or poll for
     * it, because it may be absent or of another class.
     */
    PageCallback container;
    /**
     * The page that currently handles requests. Error and main windows replace it, toasts never
     * do, and a button dialog takes it only when none is set.
     */
    ItemSelector currentForm;
    /**
     * Bound to the main looper, so every queued task reaches the container on the UI thread.
     */
    Handler handler;
    private NavigationStack frameManager;
    private String packageName;
    private String params;
    private String sourceId;
    /**
     * Stays -1 until a caller sets it.
     */
    private long startTime = -1;
    private String tradeNo;
    private int windowId;

    /**
     * The constructor reads source_id and trade_no from the params query string and publishes the
     * trade number to the app context. It then registers itself on a new navigation stack so that
     * pushes reach onFormPushed.
     */
    public MiniWindowManager(int windowId, String params) {
        this.windowId = windowId;
        this.params = params;
        this.context = AppContext.getInstance().getContext();
        this.handler = new Handler(Looper.getMainLooper());
        this.packageName = this.context.getPackageName();
        this.sourceId = getQueryValue("source_id", params);
        this.tradeNo = getQueryValue("trade_no", params);
        AppContext.getInstance().setTradeNo(this.tradeNo);
        this.frameManager = new NavigationStack();
        this.frameManager.addListener(this);
    }

    /**
     * Returns null for any unlisted type, and the caller then falls back to the current form. For
     * types -10 and 4 the previous form is disposed before it is replaced.
     */
    private ItemSelector createWindow(int windowType, String formName) {
        AbstractFormPage form = null;
        switch (windowType) {
            case -10:
                form = new ErrorWindow(this);
                disposeCurrentForm();
                this.currentForm = form;
                break;
            case 4:
                form = new MiniWindowComponent(this);
                disposeCurrentForm();
                this.currentForm = form;
                break;
            case 6:
            case 10:
                form = new ToastComponent(this);
                break;
            case 7:
                form = new ButtonDialogWindow(this);
                // A dialog becomes the current form only when none is set; otherwise the current
                // form is left in place.
                if (this.currentForm == null) {
                    this.currentForm = form;
                    break;
                }
                break;
        }
        return form;
    }

    private Message createMessage(Runnable runnable) {
        // Tagging each message with this manager as its obj lets dispose remove every pending
        // message at once with removeCallbacksAndMessages(this).
        Message msg = Message.obtain(this.handler, runnable);
        msg.obj = this;
        return msg;
    }

    /**
     * A missing key, an empty query and a key without a value all give an empty string rather than
     * null.
     */
    private static String getQueryValue(String key, String query) {
        Map map = parseQuery(query);
        return (map == null || !map.containsKey(key)) ? "" : (String) map.get(key);
    }

    public void onCreated() {
    }

    public void sendRefresh() {
        Msg msg = new Msg();
        msg.bizId = this.windowId;
        msg.type = 10;
        msg.type = 10;
        msg.what = 1005;
        MsgCenter.getInstance().notifyObservers(msg);
    }

    /**
     * Polls every 20 ms until a container of exactly the given class is attached, blocking the
     * calling thread meanwhile. After 100 tries, about two seconds, it releases the session and
     * returns with no container, or it throws if the session is already gone.
     */
    private void waitForContainer(Class clazz) throws AppErrorException {
        int countdown = 0;
        while (this.container == null || this.container.getClass() != clazz) {
            ErrorLogger.info(" waitForContainer host " + clazz.getName() + " count " + countdown);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            }
            countdown++;
            if (countdown >= 100) {
                WindowHolder holder = BizSessionManager.getInstance().getSession(this.windowId);
                if (holder == null) {
                    throw new AppErrorException(getClass(), "can not use exit cmd(19)");
                }
                holder.release();
                return;
            }
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    private void startActivity(String className, int pid) {
        Context context = AppContext.getInstance().getContext();
        Intent intent = new Intent();
        intent.setClassName(this.packageName, className);
        // The new-task flag is needed when an activity is started from a context that is not an
        // activity; the caller's pid goes along as the CallingPid extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("CallingPid", pid);
        context.startActivity(intent);
    }

    /**
     * The argument must be a PageCallback or the cast throws. The new container is at once given
     * this manager through handleResult.
     */
    public void setContainer(Object container2) {
        this.container = (PageCallback) container2;
        this.container.handleResult(this);
    }

    @Override
    public boolean matches(PageCallback container2, ParamResolver param) {
        boolean z = false;
        if (param == null) {
            return false;
        }
        switch (param.getRequest().type) {
            case Exit:
                if (this.currentForm != null) {
                    this.currentForm.focusEditText();
                }
                exit();
                break;
            case Back:
                if (this.currentForm != null) {
                    z = this.currentForm.matches(container2, param);
                    break;
                }
                break;
            // Redo sends what-code 1002 to observers and then asks the container, if one is set,
            // to send its log.
            case Redo:
                Msg msg = new Msg();
                msg.bizId = this.windowId;
                msg.type = 11;
                msg.what = 1002;
                MsgCenter.getInstance().notifyObservers(msg);
                if (this.container != null) {
                    this.container.sendLog();
                    break;
                }
                break;
            // Any other request type goes to the current form, or ends the session when there is
            // no current form.
            default:
                if (this.currentForm != null) {
                    z = this.currentForm.matches(container2, param);
                    break;
                } else {
                    exit();
                    break;
                }
        }
        return z;
    }

    /**
     * Returns false and does nothing unless the pay activity adapter is already the container; in
     * that case the pay activity is forwarded again.
     */
    public boolean switchToPay() {
        if (this.container == null || !(this.container instanceof MiniActivityAdapter)) {
            return false;
        }
        forwardCommand(MiniPayActivity.class.getCanonicalName());
        return true;
    }

    /**
     * window is the page created for this frame, or the current form for types that createWindow
     * does not build, such as 9.
     */
    private void handleFrame(PayResultBase result, String formName, int windowType, ItemSelector window) throws AppErrorException {
        JsonObj form = result.getResultData();
        if (window != null) {
            window.setFrameType(windowType);
            window.setStep(result.getStep());
        }
        switch (windowType) {
            // Error frame: the frame data is parsed into the current form, which createWindow has
            // just set to the new error page, and then the container opens it.
            case -10:
                if (this.currentForm != null) {
                    this.currentForm.parseForm(form);
                }
                ensurePayContainer();
                window.setCallback(this.container);
                this.handler.post(new ContainerUpdateTask(this, windowType));
                return;
            // For page types, form keys and CSS aliases are cached before parsing. The open task
            // is queued before loadForm runs, and it is tagged so dispose can cancel it.
            case 6:
            case 7:
            case 4:
                ensurePayContainer();
                window.setCallback(this.container);
                CssCache.getInstance().loadFormKeys(form);
                CssCache.getInstance().loadCssAliases(form);
                window.parseForm(FormHelper.mergeFormParams(form));
                window.setPendingForm(form.getObject("subforms"));
                window.setFormName(formName);
                this.handler.sendMessage(createMessage(new FormChangeTask(this, window, windowType)));
                window.loadForm(form);
                return;
            // Type 8 opens no page. A "msg" is shown as a container message and the current form
            // is refreshed, or the session exits if there is no container; without a message, the
            // current form gets a Success action.
            case 8:
                if (form.has("msg")) {
                    if (this.container != null) {
                        this.container.showMessage(form.getString("msg"));
                        if (this.currentForm != null) {
                            this.currentForm.refreshCheckable();
                            this.currentForm.activateWidget();
                            return;
                        }
                        return;
                    }
                    exit();
                    return;
                } else if (this.currentForm != null) {
                    this.currentForm.getDispatcher().dispatchAction(this, new ParamResolver(new ActionCall(ActionCall.ActionType.Success)));
                    return;
                } else {
                    return;
                }
            // Type 9 reuses the current form, loading the data before parsing it, which is the
            // reverse of the page-type order.
            case 9:
                window.loadForm(form);
                window.parseForm(form);
                window.setPendingForm(form.getObject("subforms"));
                window.setFormName(formName);
                ensurePayContainer();
                window.setCallback(this.container);
                this.handler.sendMessage(createMessage(new FormShowTask(this, window, windowType)));
                return;
            // Type 10 runs the nested form's onload action on the current form and loads the data;
            // no page is opened.
            case 10:
                this.currentForm.dispatchAction(this.currentForm, ActionCall.fromAction(Action.fromJsonKey(form.getObject("form"), "onload")));
                window.loadForm(form);
                return;
            default:
                return;
        }
    }

    private static Map parseQuery(String query) {
        if (!TextUtils.isEmpty(query)) {
            // Example: a="1"&b=2&c gives {a=1, b=2}, because quotes are stripped and c, which has
            // no value, is dropped. A pair like x=1=2 keeps only 1.
            String[] keyValue = query.replaceAll("\"", "").split("&");
            if (keyValue.length != 0) {
                Map map = new HashMap();
                for (String str : keyValue) {
                    String[] segment = str.split("=");
                    if (segment != null && segment.length > 1) {
                        map.put(segment[0], segment[1]);
                    }
                }
                return map;
            }
        }
        return null;
    }

    private void postAppError(Throwable err) {
        this.handler.sendMessage(createMessage(new AppErrorAlertTask(this, err)));
    }

    private void postNetError(String msg) {
        this.handler.sendMessage(createMessage(new NetErrorAlertTask(this, msg)));
    }

    public void showPrompt(String msg) {
        String realMsg = TextUtils.isEmpty(msg) ? ResultHolder.buildResult() : msg;
        Msg promptMsg = new Msg();
        promptMsg.bizId = this.windowId;
        promptMsg.type = 10;
        promptMsg.what = 1015;
        promptMsg.obj = realMsg;
        MsgCenter.getInstance().notifyObservers(promptMsg);
    }

    /**
     * When no container is attached, the pay container is ensured first, which may block. Network
     * errors become a retry dialog with the client error code in its text, and every other error
     * becomes the exit dialog.
     */
    public void onException(Throwable err) throws AppErrorException {
        ErrorLogger.debug(" MiniWindowManager onException");
        if (this.container == null || err == null) {
            ensurePayContainer();
        }
        if (err instanceof NetErrorException) {
            Context context = AppContext.getInstance().getContext();
            String errorMsg = err.getMessage();
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = context.getString(ResourceUtils.getStringId("mini_net_error"));
            }
            postNetError(PayErrorHandler.formatErrorCode(errorMsg, ((NetErrorException) err).getClientErrorCode()));
            return;
        }
        postAppError(err);
    }

    private void forwardCommand(String className) {
        // A remote callback is used before a local one, and with neither the activity is started
        // directly. If a callback throws, the activity is started as a fallback.
        WindowHolder holder = BizSessionManager.getInstance().getSession(this.windowId);
        int pid = holder.getCallingPid();
        LocalResultCallback localCallback = holder.getLocalCallback();
        RemoteResultCallback remoteCallback = holder.getRemoteCallback();
        try {
            if (remoteCallback != null) {
                remoteCallback.onResult(this.packageName, className, pid, null);
            } else if (localCallback != null) {
                localCallback.onResult(this.packageName, className, pid, null);
            } else {
                startActivity(className, pid);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            startActivity(className, pid);
        }
    }

    @Override
    public void onFormPushed(NavigationStack stack, PayResult result) throws AppErrorException {
        onFrameChanged(result);
    }

    public void onFrameChanged(PayResultBase result) throws AppErrorException {
        ErrorLogger.debug(getClass().getSimpleName() + " onFrameChanged  " + result.getUrl());
        int windowType = result.getWindowType();
        // Window type 0 opens no page: it only ensures the pay container and asks it to send its
        // log.
        if (windowType == 0) {
            ensurePayContainer();
            if (this.container != null) {
                this.container.sendLog();
                return;
            }
            return;
        }
        JsonObj form = result.getResultData();
        // The step counter advances before handleFrame copies it onto the page.
        result.nextStep();
        String formName = form.getString("form_name");
        ItemSelector nextForm = createWindow(windowType, formName);
        handleFrame(result, formName, windowType, nextForm == null ? this.currentForm : nextForm);
    }

    public void sendStatus(int status) {
        Msg msg = new Msg();
        msg.bizId = this.windowId;
        msg.type = 11;
        msg.what = status;
        // The current time in milliseconds goes along as a string.
        msg.obj = "" + System.currentTimeMillis();
        MsgCenter.getInstance().notifyObservers(msg);
    }

    final void disposeCurrentForm() {
        if (this.currentForm != null) {
            this.currentForm.dispose();
        }
    }

    private void ensurePayContainer() throws AppErrorException {
        Class clazz = MiniPayActivity.class;
        String className = clazz.getCanonicalName();
        // A container of any other class triggers a forward to the pay activity and a wait until
        // its adapter attaches.
        if (this.container == null || !(this.container instanceof MiniActivityAdapter)) {
            forwardCommand(className);
            waitForContainer(MiniActivityAdapter.class);
        }
    }

    public PayResultBase getCurrentFrame() {
        return this.frameManager.findPopTypeForm();
    }

    @Override
    public void dispose() {
        ErrorLogger.debug(getClass().getSimpleName() + " dispose  handler " + this.handler);
        // Only tagged messages are removed. Untagged posts, such as the container update task,
        // stay queued and run before the teardown.
        this.handler.removeCallbacksAndMessages(this);
        this.handler.post(new DisposeTask(this));
    }

    public int getWindowId() {
        return this.windowId;
    }

    /**
     * exit closes nothing itself; it sends the prompt event with the result text built by the
     * result holder.
     */
    public void exit() {
        showPrompt(null);
    }

    public String getParams() {
        return this.params;
    }

    public String getTradeNo() {
        return this.tradeNo;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public NavigationStack getFrameManager() {
        return this.frameManager;
    }

    public long getStartTime() {
        return this.startTime;
    }
}
