/*
 * Stand-in for the maker's mini-pay SDK, written for this app: looks the SDK's resources up by
 * name in the app's own resources (res/*_pay.xml, the mini_* layouts); 0 when there is none.
 */
package unnamed;

import android.content.Context;

public class ResourceUtils {

    private static int lookup(String name, String type) {
        Context context = AppContext.getInstance().getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(String name) {
        return lookup(name, "id");
    }

    public static int getViewId(String name) {
        return getId(name);
    }

    public static int getStringId(String name) {
        return lookup(name, "string");
    }

    public static int getResourceId(String name) {
        return getStringId(name);
    }

    public static int getLayoutId(String name) {
        return lookup(name, "layout");
    }

    public static int getLayout(String name) {
        return getLayoutId(name);
    }

    public static int getDrawableId(String name) {
        return lookup(name, "drawable");
    }

    public static int getDrawable(String name) {
        return getDrawableId(name);
    }

    public static int getColorId(String name) {
        return lookup(name, "color");
    }

    public static int getColor(String name) {
        return getColorId(name);
    }

    public static int getDimen(String name) {
        return lookup(name, "dimen");
    }

    public static int getXml(String name) {
        return lookup(name, "xml");
    }

    public static int getRawId(String name) {
        return lookup(name, "raw");
    }

    public static int getRawResourceId(String name) {
        return getRawId(name);
    }
}
