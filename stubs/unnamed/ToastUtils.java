/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the mini window's toasts, with an
 * icon beside the text when one is given.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public static void showText(Activity activity, String text) {
        show(activity, text);
    }

    public static void showWithIcon(Activity activity, int icon, String text) {
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        android.widget.TextView view = new android.widget.TextView(activity);
        view.setText(text);
        view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        toast.setView(view);
        toast.show();
    }
}
