/*
 * Form page that shows a parsed form as a dialog. parseForm reads a title, content text and button
 * list from the nested "form" object, and show later hands them to the page callback. One or two
 * buttons become a standard dialog with that many actions; any other count, zero included, is
 * shown as a list. A confirm button is moved to the front so it takes the first dialog slot.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alipay.android.app.exception.AppErrorException;

import java.util.ArrayList;
import java.util.List;

public class ButtonDialogWindow extends AbstractFormPage {
    /**
     * Order matters here: index 0 becomes the first dialog button and index 1 the second.
     */
    private List buttons = new ArrayList();
    private String content;
    private String title;

    public class ButtonInfo {
        public ActionCall[] action;
        public String text;
    }

    protected ButtonDialogWindow(MiniWindowManager owner) {
        super(owner);
    }

    @Override
    protected JsonObj getForm() {
        return null;
    }

    @Override
    public void show(Activity activity, ViewGroup parent) {
        this.activity = activity;
        // Blank content is replaced by a single space before anything is shown.
        if (TextUtils.isEmpty(this.content)) {
            this.content = " ";
        }
        PayResultBase result = this.windowManager.getCurrentFrame();
        // Layout 4 is applied only when there is a current frame and it is not fullscreen; the
        // frame is cast to PayResult for that check.
        if (result != null && !((PayResult) result).isFullscreen()) {
            ViewUtils.applyPageLayout(activity, 4, this);
        }
        if (this.buttons.size() == 1) {
            ButtonInfo button = (ButtonInfo) this.buttons.get(0);
            this.callback.showDialog(this.title, this.content, button.text, button.action, "", (ActionCall[]) null);
        } else if (this.buttons.size() == 2) {
            ButtonInfo button = (ButtonInfo) this.buttons.get(0);
            ButtonInfo button2 = (ButtonInfo) this.buttons.get(1);
            this.callback.showDialog(this.title, this.content, button.text, button.action, button2.text, button2.action);
        } else {
            this.callback.showList(this.title, this.content, this.buttons);
        }
    }

    @Override
    public void parseForm(JsonObj form) throws AppErrorException {
        super.parseForm(form);
        JsonObj subForm = form.getObject("form");
        // Without a nested form object nothing is read, and the page keeps its empty button list,
        // which show treats as the list case.
        if (subForm != null) {
            Action onload = Action.fromJsonKey(subForm, "onload");
            // The onload action is dispatched before the title, content and buttons are read.
            if (onload != null) {
                dispatchAction(this, ActionCall.fromAction(onload));
            }
            this.title = subForm.getString("title");
            this.content = subForm.getString("content");
            JsonArray array = subForm.getArray("button");
            if (array != null) {
                int length = array.length();
                this.buttons = new ArrayList(length);
                for (int i = 0; i < length; i++) {
                    JsonObj button = array.getObject(i);
                    ButtonInfo info = new ButtonInfo();
                    // Entries without text are dropped entirely, so they never count toward the
                    // one- or two-button case.
                    if (button.has("text")) {
                        info.text = button.getString("text");
                        if (button.has("action")) {
                            info.action = ActionCall.fromAction(Action.fromJsonKey(button, "action"));
                        }
                        String content2 = button.getString("content");
                        // Example: buttons cancel then confirm give [confirm, cancel], because
                        // confirm is inserted at index 0 while every other entry is appended.
                        if (TextUtils.equals(content2, "confirm")) {
                            this.buttons.add(0, info);
                        } else if (TextUtils.equals(content2, "cancel")) {
                            this.buttons.add(info);
                        } else {
                            this.buttons.add(info);
                        }
                    }
                }
            }
        }
    }

    /**
     * This page accepts every action and every back press.
     */
    @Override
    protected boolean isActionEnabled(ActionCall call) {
        return true;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }
}
