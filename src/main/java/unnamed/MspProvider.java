/*
 * Base class for up to three pluggable providers. Each is created by reflection from a fixed class
 * name and cached in its own static field. A getter that fails to load or instantiate its class
 * logs the error and returns null, leaving the field empty so the next call tries again. initAll,
 * destroyAll and refreshAll send one lifecycle call to whichever providers exist, and the
 * non-abstract instance methods return empty defaults for subclasses to override.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;

import com.alipay.android.app.pay.GlobalConstant;
import com.alipay.android.app.pay.channel.ChannelInfo;

public abstract class MspProvider {

    private static MspProvider mspInstance;
    private static MspProvider miniInstance;
    private static MspProvider sdkInstance;

    public static MspProvider getMspInstance() {
        if (mspInstance != null) {
            return mspInstance;
        }
        try {
            mspInstance = (MspProvider) Class.forName("com.alipay.android.app.MspInitAssistServiceImpl").newInstance();
            if (mspInstance != null)
                return mspInstance;
        } catch (Exception e) {
            ErrorLogger.logInfo(" getMspInstance " + e.getMessage());
        }
        return null;
    }

    public static MspProvider getMiniInstance() {
        if (miniInstance != null) {
            return miniInstance;
        }
        try {
            miniInstance = (MspProvider) Class.forName("unnamed.SetupCallback").newInstance();
            if (miniInstance != null)
                return miniInstance;
        } catch (Exception e) {
            ErrorLogger.logInfo(" getMiniInstance " + e.getMessage());
        }
        return null;
    }

    public static MspProvider getSdkInstance() {
        // Checked before the cache, so while sdkEnabled is false this returns null even if an
        // instance was created earlier.
        if (!GlobalConstant.sdkEnabled) {
            return null;
        }
        if (sdkInstance != null) {
            return sdkInstance;
        }
        try {
            sdkInstance = (MspProvider) Class.forName("com.alipay.android.app.pay.MspInitAssistServiceImpl").newInstance();
            if (sdkInstance != null)
                return sdkInstance;
        } catch (Exception e) {
            ErrorLogger.logInfo(" getSdkInstance " + e.getMessage());
        }
        return null;
    }

    /**
     * Calls init in a fixed order, msp then mini then sdk; fetching each instance first may load
     * its class for the first time.
     */
    public static void initAll(Context context) {
        MspProvider first = getMspInstance();
        MspProvider second = getMiniInstance();
        MspProvider third = getSdkInstance();
        if (first != null) {
            first.init(context);
        }
        if (second != null)
            second.init(context);
        if (third != null) {
            third.init(context);
        }
    }

    public static boolean isDebugMode() {
        return false;
    }

    public abstract void init(Context context);

    public abstract void release(Context context);

    public void setListener(MspListener msp) {
    }

    public void setCallback(RemoteResultCallback callback) {
    }

    public IBinder getBinder(MspRemoteService service) {
        return null;
    }

    public abstract void onDestroy();

    public String handleRequest(String id, JsonObj request) {
        return "";
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onActivityResult(Activity activity, String name) {
    }

    public ChannelInfo getChannelInfo() {
        return null;
    }

    /**
     * Because the getters create instances on demand, a provider not yet loaded is loaded here
     * before onDestroy is called on it.
     */
    public static void destroyAll() {
        MspProvider first = getMspInstance();
        MspProvider second = getMiniInstance();
        MspProvider third = getSdkInstance();
        if (first != null) {
            first.onDestroy();
        }
        if (second != null) {
            second.onDestroy();
        }
        if (third != null) {
            third.onDestroy();
        }
    }

    /**
     * Calls release with the application context on the msp and mini providers only; the sdk
     * provider is not touched.
     */
    public static void refreshAll() {
        MspProvider first = getMspInstance();
        if (first != null) {
            first.release(MspHelper.getAppContext());
        }
        MspProvider second = getMiniInstance();
        if (second != null)
            second.release(MspHelper.getAppContext());
    }
}
