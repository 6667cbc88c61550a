/*
 * Stand-in for the maker's mini-pay SDK, written for this app: starts another installed app that a
 * form names (StartApp), with the pay's parameters.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class DnsLogger {

    public static void startApp(String params, String packageName) {
        Context context = AppContext.getInstance().getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.putExtra("params", params);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
