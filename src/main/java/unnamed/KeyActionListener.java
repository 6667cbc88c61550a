/*
 * Turns key events from the mini keyboard view into edits of the owner's EditText at the cursor
 * and into keyboard switches; only onKey and onRelease do anything.
 */
package unnamed;

import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.TextUtils;

class KeyActionListener implements KeyboardView.OnKeyboardActionListener {
    final MiniKeyboardManager owner;
    KeyActionListener(MiniKeyboardManager owner){
        this.owner = owner;
    }
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable text = this.owner.editText.getText();
        int start = this.owner.editText.getSelectionStart();
        switch (primaryCode) {
        // Delete removes the character before the cursor; nothing happens at position 0 or on
        // empty text.
        case -5: {
            if (((text == null) || (text.length() <= 0))
            || (start <= 0)) break;
            text.delete(start - 1, start);
            break;
        }
        // Shift flips letter case on the qwerty keyboard, then reassigns it so the view shows the
        // changed labels.
        case -1: {
            this.owner.toggleCase();
            if (this.owner.keyboardView != null) {
                this.owner.keyboardView.setKeyboard(owner.qwertyKeyboard);
            }
            break;
        }
        case -2: {
            this.owner.toggleSymbols();
            break;
        }
        // Hides the keyboard using the owner's current layer.
        case -3: {
            this.owner.hideLayout(this.owner.activity, this.owner.layer);
            break;
        }
        // Switches between the two symbol pages; on any other keyboard it does nothing.
        case -9: {
            if (this.owner.keyboardView != null) {
                if (this.owner.keyboardView.getKeyboard() == owner.symbolsKeyboard) {
                    this.owner.keyboardView.setPreviewEnabled(true);
                    this.owner.keyboardView.setKeyboard(owner.symbolsMoreKeyboard);
                } else if (this.owner.keyboardView.getKeyboard() == owner.symbolsMoreKeyboard) {
                    this.owner.keyboardView.setPreviewEnabled(true);
                    this.owner.keyboardView.setKeyboard(owner.symbolsKeyboard);
                }
            }
            break;
        }
        // A symbol from keyMapper wins; otherwise the code is inserted as a character, e.g. 97
        // inserts "a".
        default: {
            String str = this.owner.keyMapper.getSymbol(primaryCode);
            if (!TextUtils.isEmpty(str)) {
                text.insert(start, str);
                break;
            }
            CharSequence code = Character.toString((char) primaryCode);
            if ((code != null) && (code.length() > 0)) {
                text.insert(start, code);
            }
            break;
        }
        }
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {
        // Releasing -3 also hides the keyboard, so the hide runs on both key and release.
        if (primaryCode == -3) {
            this.owner.hideLayout(this.owner.activity, this.owner.layer);
        }
    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeUp() {

    }
}
