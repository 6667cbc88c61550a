/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the view helpers of the mini
 * window: sizes of the screen and of the window, the form's lengths (dp, or "50%" of a base),
 * margins and paddings ("top right bottom left", as in CSS), colours, state drawables from
 * drawable names or colours, the soft keyboard, and the window's dialogs (exit, menu, sheet,
 * picker).
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtils {

    /** The window and page the keyboard and dialogs belong to; -1 when none. */
    public static int bizId = -1;
    public static int pageId = -1;

    private static final float DEFAULT_TEXT_SIZE = 14f;

    private static DisplayMetrics metrics(Context context) {
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    public static float getDensity(Activity activity) {
        return metrics(activity).density;
    }

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    /** The mini window's width: nine tenths of the screen's shorter side. */
    public static int getWindowWidth(Activity activity) {
        return Math.min(getScreenWidth(activity), getScreenHeight(activity)) * 9 / 10;
    }

    public static int getDefaultWidth(Activity activity) {
        return getWindowWidth(activity);
    }

    public static int getDefaultHeight(Activity activity) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public static int getContentWidth(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        return content != null && content.getWidth() > 0 ? content.getWidth() : getScreenWidth(activity);
    }

    /** "50%" of base, or dp; 0 for none. */
    public static int parseWidth(String value, Activity activity, int base) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        value = value.trim();
        if (value.endsWith("%")) {
            return (int) (base * Float.parseFloat(value.substring(0, value.length() - 1)) / 100);
        }
        return (int) (parseDimension(value, activity));
    }

    public static int parseWidth(String value, Activity activity) {
        return parseWidth(value, activity, getScreenWidth(activity));
    }

    public static int parseHeight(String value, Activity activity, int base) {
        return parseWidth(value, activity, base);
    }

    public static int parseHeight(String value, Activity activity) {
        return parseWidth(value, activity, getScreenHeight(activity));
    }

    public static int toWidthPx(String value, Activity activity, int[] position) {
        return parseWidth(value, activity);
    }

    public static int toHeightPx(String value, Activity activity) {
        return parseHeight(value, activity);
    }

    /** A length in dp ("12", "12dp", "12px" as given) in pixels. */
    public static float parseDimension(String value, Activity activity) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        value = value.trim();
        if (value.endsWith("px")) {
            return Float.parseFloat(value.substring(0, value.length() - 2));
        }
        if (value.endsWith("dp")) {
            value = value.substring(0, value.length() - 2);
        }
        return Float.parseFloat(value) * metrics(activity).density;
    }

    /** A text size in sp; the SDK's default size when none is given. */
    public static float parseSize(String value) {
        if (TextUtils.isEmpty(value)) {
            return DEFAULT_TEXT_SIZE;
        }
        try {
            return Float.parseFloat(value.replace("sp", "").replace("px", "").trim());
        } catch (NumberFormatException e) {
            return DEFAULT_TEXT_SIZE;
        }
    }

    /** "t r b l", "t h b", "v h" or "all" (dp), as {top, left, bottom, right} in pixels. */
    public static int[] parseMargin(String value) {
        String[] parts = value.trim().split("\\s+");
        int[] dp = new int[4];
        for (int i = 0; i < 4; i++) {
            int source = parts.length == 1 ? 0 : parts.length == 2 ? i % 2 : parts.length == 3 ? (i == 3 ? 1 : i) : i;
            dp[i] = (int) parseDimension(parts[Math.min(source, parts.length - 1)], null);
        }
        return new int[]{dp[0], dp[3], dp[2], dp[1]};
    }

    public static int[] parseMargins(String value) {
        return parseMargin(value);
    }

    public static int[] parsePadding(String value) {
        return parseMargin(value);
    }

    public static int[] parsePaddings(String value) {
        return parseMargin(value);
    }

    /** "#rrggbb", "#aarrggbb" or the name of one of the app's colours. */
    public static int parseColor(String value) {
        value = value.trim();
        if (!value.startsWith("#")) {
            Context context = AppContext.getInstance().getContext();
            return context.getResources().getColor(ResourceUtils.getColorId(value));
        }
        return Color.parseColor(value);
    }

    public static int parseGravity(String value) {
        int gravity = 0;
        for (String part : String.valueOf(value).split("\\|")) {
            part = part.trim();
            gravity |= "left".equals(part) ? Gravity.LEFT : "right".equals(part) ? Gravity.RIGHT
                    : "top".equals(part) ? Gravity.TOP : "bottom".equals(part) ? Gravity.BOTTOM
                    : "center".equals(part) ? Gravity.CENTER : 0;
        }
        return gravity == 0 ? Gravity.LEFT | Gravity.CENTER_VERTICAL : gravity;
    }

    public static int getImageResId(String name) {
        return ResourceUtils.getDrawableId(name);
    }

    /** A colour ("#rrggbb") or a drawable's name. */
    private static Drawable drawable(Context context, String image) {
        if (image.startsWith("#")) {
            return new ColorDrawable(parseColor(image));
        }
        int id = getImageResId(image);
        return id != 0 ? context.getResources().getDrawable(id) : null;
    }

    /** First image when pressed, the second otherwise. */
    public static StateListDrawable createPressedDrawable(Activity activity, String[] images) {
        return stateDrawable(activity, images, android.R.attr.state_pressed);
    }

    public static StateListDrawable createStateListDrawable(Activity activity, String[] images) {
        return createPressedDrawable(activity, images);
    }

    /** First image when checked, the second otherwise. */
    public static StateListDrawable createCheckedDrawable(Activity activity, String[] images) {
        return stateDrawable(activity, images, android.R.attr.state_checked);
    }

    private static StateListDrawable stateDrawable(Activity activity, String[] images, int state) {
        Drawable on = drawable(activity, images[0]);
        Drawable off = drawable(activity, images[1]);
        if (on == null || off == null) {
            return null;
        }
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{state}, on);
        drawable.addState(new int[0], off);
        return drawable;
    }

    /** Normal colour, then the pressed one and the disabled one when given. */
    public static ColorStateList createColorStateList(Activity activity, String[] colors) {
        int normal = parseColor(colors[0]);
        int pressed = colors.length > 1 ? parseColor(colors[1]) : normal;
        int disabled = colors.length > 2 ? parseColor(colors[2]) : normal;
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}},
                new int[]{pressed, disabled, normal});
    }

    public static void setBackgroundImage(View view, String image, Object pressed, Object disabled) {
        if (view != null && !TextUtils.isEmpty(image)) {
            Drawable drawable = drawable(view.getContext(), image);
            if (drawable != null) {
                view.setBackgroundDrawable(drawable);
            }
        }
    }

    public static void loadImage(ViewGroup view, String image, Object pressed, Object disabled) {
        setBackgroundImage(view, image, pressed, disabled);
    }

    public static void setShadow(TextView view, float radius, int dx, float dy, int color) {
        view.setShadowLayer(radius, dx, dy, color);
    }

    private static InputMethodManager inputMethods(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideSoftInput(IBinder token, Activity activity) {
        if (token != null) {
            inputMethods(activity).hideSoftInputFromWindow(token, 0);
        }
    }

    public static void hideInputMethod(IBinder token, Activity activity) {
        hideSoftInput(token, activity);
    }

    public static void hideKeyboard(IBinder token, Activity activity) {
        hideSoftInput(token, activity);
    }

    public static void hideSoftInput(EditText editText) {
        if (editText != null) {
            inputMethods(editText.getContext()).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(EditText editText) {
        hideSoftInput(editText);
    }

    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        inputMethods(editText.getContext()).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void focusInput(View input) {
        if (input != null) {
            input.requestFocus();
        }
    }

    /** The SDK's own keyboard is used: the system's stays away from the input. */
    public static void disableSystemKeyboard(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }

    public static void enableSystemKeyboard(EditText editText) {
        editText.setShowSoftInputOnFocus(true);
    }

    /** While an action of the page runs (status other than 0), its layout takes no touches. */
    public static void setStatus(Activity activity, int status, ItemSelector page) {
        View layout = activity.findViewById(ResourceUtils.getId("mini_layout"));
        if (layout != null) {
            layout.setEnabled(status == 0);
        }
    }

    /** Dialog pages: an error dialog (8) stands alone, a page's dialog (4) keeps the page behind. */
    public static void applyLayout(Activity activity, int type) {
        View layout = activity.findViewById(ResourceUtils.getId("mini_layout"));
        if (layout != null) {
            layout.setVisibility(type == 8 ? View.GONE : View.VISIBLE);
        }
    }

    public static void applyPageLayout(Activity activity, int type, ItemSelector page) {
        applyLayout(activity, type);
    }

    /** The fingerprint could not be checked: the page goes on with the password. */
    public static void showDialog(Activity activity, int type, ItemSelector page) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(ResourceUtils.getStringId("mini_fp_validate_failuer")))
                .setPositiveButton(activity.getString(ResourceUtils.getStringId("msp_btn_ok")), null)
                .show();
    }

    /** Asks before leaving the pay; yes exits the window (Exit), no stays. */
    public static void showExitConfirm(Activity activity, String tradeNo, PageCallback callback, boolean silent,
            ItemSelector page) {
        if (silent) {
            page.dispatchAction(page, new ParamResolver(new ActionCall(ActionCall.ActionType.Exit)));
            return;
        }
        callback.showDialog(null, activity.getString(ResourceUtils.getStringId("mini_exit_confirm")),
                activity.getString(ResourceUtils.getStringId("msp_btn_ok")),
                new ActionCall[]{new ActionCall(ActionCall.ActionType.Exit)},
                activity.getString(ResourceUtils.getStringId("mini_cancel")), null);
    }

    /** The page's menu: choosing an entry runs its action. */
    public static void showMenu(Activity activity, Action[] actions, String[] titles, ItemSelector page) {
        new AlertDialog.Builder(activity).setItems(titles, new ItemClickListener(page, actions)).show();
    }

    /** Titles of pages; choosing one opens its address (urls) in the web pay window. */
    public static void showSheet(Activity activity, int type, String title, String[] urls, String[] titles,
            ItemSelector page) {
        new AlertDialog.Builder(activity).setTitle(title).setItems(titles, new OpenUrlListener(urls, activity, titles))
                .show();
    }

    /** One value to choose of names; the chosen value goes with the link's name (key) to the page. */
    public static void showPicker(Activity activity, final String[] values, String[] names, String title,
            final String action, final ItemSelector page, final String key) {
        new AlertDialog.Builder(activity).setTitle(title).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActionCall[] calls = ActionCall.fromAction(new Action(action));
                for (ActionCall call : calls) {
                    call.getArguments().put(key, values[which]);
                }
                page.dispatchAction(page, calls);
            }
        }).show();
    }

    /** Where a card's safe code is. */
    public static void showSafeCode(Context context) {
        new AlertDialog.Builder(context).setMessage(context.getString(ResourceUtils.getStringId("mini_safe_code_info")))
                .setPositiveButton(context.getString(ResourceUtils.getStringId("msp_btn_ok")), null).show();
    }
}
