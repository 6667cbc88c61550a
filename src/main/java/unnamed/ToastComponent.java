/*
 * Page that shows a toast instead of a form. parseForm reads the visibility, the ajax flag, the
 * text and an optional icon from the form JSON. display shows the toast unless it is hidden,
 * ajax-driven or has empty text, then reports a resume event when event tracking is on. A Back
 * action refreshes the window manager or exits it. checkRequest and verifyInputs always pass.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alipay.android.app.exception.AppErrorException;

/**
 * toast组件对应的页面
 * 
 */
public class ToastComponent extends AbstractFormPage {

    private String text;
    private int iconRes;
    private String visibility;
    private boolean ajax = false;

    protected ToastComponent(MiniWindowManager manager) {
        super(manager);
    }

    /**
     * A toast has no form data to submit.
     */
    @Override
    public JsonObj collectFormData() {
        return null;
    }


    /**
     * True only for ajax toasts that are not hidden.
     */
    public boolean indexBlocks() {
        return ajax && !TextUtils.equals("hidden", visibility);
    }

    public String runScript() {
        return text;
    }

    @Override
    public void display(Activity host, ViewGroup container) {
        this.activity = host;
        pageState = buildPageState();
        initViews();
        // An iconRes of 0 means no image was resolved, so plain text is shown.
        if (!TextUtils.equals("hidden", visibility) && !ajax && !TextUtils.isEmpty(text)) {
            if (iconRes == 0)
                ToastUtils.showText(host, text);
            else
                ToastUtils.showWithIcon(host, iconRes, text);
        }
        if (AppContext.getInstance().getConfig().isEventTrackingEnabled()) {
            // Any exception from the event dispatch is printed and ignored, so display still
            // completes.
            try {
                EventDispatcher.getInstance().onChangeEvent(EventType.OnResume, host, "toast", text, blockValues);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    /**
     * Only the first block is read. Its value array may be nested one level down, inside a first
     * item of type "component".
     */
    @Override
    public void parseForm(JsonObj targetObj) throws AppErrorException {
        super.parseForm(targetObj);

        JsonObj jobj = targetObj.optJsonObject("form");
        visibility = jobj.optString("visibility");
        ajax = jobj.optBoolean("ajax");

        if (jobj.has("blocks")) {
            JsonObj obj = jobj.optJsonArray("blocks").optJsonObject(0);
            if (obj != null) {
                JsonArray array = obj.optJsonArray("value");
                if (array != null) {
                    JsonObj tmpObj = array.optJsonObject(0);
                    if (tmpObj != null) {
                        if (TextUtils.equals("component", tmpObj.optString("type")))
                            array = tmpObj.optJsonArray("value");
                        if (array != null) {
                            String image = null;
                            // With two or more items, the first gives the image and the second
                            // gives the text; with one item, that item gives only the text. For
                            // example, [{image}, {text:"ok"}] sets both the icon and "ok".
                            if (array.length() > 1) {
                                obj = array.optJsonObject(0);
                                tmpObj = array.optJsonObject(1);
                            } else {
                                tmpObj = array.optJsonObject(0);
                                obj = null;
                            }
                            if (tmpObj != null)
                                text = tmpObj.optString("text");
                            if (obj != null)
                                image = obj.optString("image");
                            if (!TextUtils.isEmpty(image))
                                iconRes = ViewUtils.getImageResId(image);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchAction(Object action, ParamResolver params) {
        boolean handled = false;
        if (params != null) {
            ActionCall req = params.getRequest();
            switch (req.type) {
                case Back:
                    if (canGoBack()) {
                        windowManager.sendRefresh();
                    } else {
                        windowManager.exit();
                    }
                    break;
                default:
                    handled = super.dispatchAction(action, params);
                    break;
            }
        }
        return handled;
    }

    @Override
    protected boolean checkRequest(ActionCall call) {
        return true;
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    protected boolean verifyInputs() {
        return true;
    }
}
