/*
 * Stand-in for the maker's mini-pay SDK, written for this app: starts the SDK's background tasks
 * (TaskManager: monitoring logs, location) once reporting is on.
 */
package unnamed;

import android.content.Context;

public class SdkInitializer {

    public static void init(Context context) {
        AppContext.init(context);
        TaskManager.getInstance().startTask("monitor");
        TaskManager.getInstance().startTask("lbs");
    }
}
