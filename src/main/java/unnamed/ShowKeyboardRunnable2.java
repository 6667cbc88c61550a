package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowKeyboardRunnable2 implements Runnable {
    final EditText input;

    ShowKeyboardRunnable2(EditText input) {
        this.input = input;
    }

    @Override
    public void run() {
        // Focus is requested first because the input method shows the keyboard for the focused
        // view; a null field does nothing.
        if (input != null) {
            input.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(input, 0);
        }
    }
}
