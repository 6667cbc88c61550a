/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the key listener of an input that
 * takes the SDK's own keyboard: no system keyboard comes up, and back hides the SDK's keyboard.
 */
package unnamed;

import android.text.Editable;
import android.text.InputType;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements KeyListener {

    private final MiniKeyboardManager manager;

    public BackKeyListener(MiniKeyboardManager manager) {
        this.manager = manager;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_NULL;
    }

    @Override
    public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && manager.activity != null) {
            manager.hideLayout(manager.activity, manager.layer);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return false;
    }

    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {
    }
}
