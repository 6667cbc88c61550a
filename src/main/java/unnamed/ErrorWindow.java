/*
 * Form page for the error frame. parseForm picks the message, show displays it in a dialog with
 * one OK button bound to Exit, and matches calls the manager's exit when an Exit request comes
 * back. It refuses every action, back press and secondary action.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

public class ErrorWindow extends AbstractFormPage {
    private String message;

    protected ErrorWindow(MiniWindowManager owner) {
        super(owner);
    }

    @Override
    protected JsonObj getForm() {
        return null;
    }

    @Override
    protected boolean isActionEnabled(ActionCall action) {
        return false;
    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    protected boolean isSecondaryEnabled(ActionCall action) {
        return false;
    }

    @Override
    public void show(Activity activity, ViewGroup parent) {
        this.activity = activity;
        ViewUtils.applyLayout(activity, 8);
        String button = activity.getString(ResourceUtils.getStringId("msp_btn_ok"));
        this.callback.showDialog(null, this.message, button, new ActionCall[]{new ActionCall(ActionCall.ActionType.Exit)}, null, null);
    }

    @Override
    public void parseForm(JsonObj obj) {
        // The form starts from the generic localized error text, so a form without "msg" still
        // shows something.
        this.message = MspHelper.getAppContext().getString(ResourceUtils.getStringId("mini_app_error"));
        if (obj.has("msg")) {
            this.message = obj.getString("msg");
        }
    }

    @Override
    public boolean matches(Object obj, ParamResolver resolver) {
        // The page returns true for every request, so it claims all of them even when it does not
        // exit.
        if (resolver != null && resolver.getRequest().type == ActionCall.ActionType.Exit) {
            this.windowManager.exit();
        }
        return true;
    }

    @Override
    public void dispose() {
        this.windowManager = null;
    }
}
