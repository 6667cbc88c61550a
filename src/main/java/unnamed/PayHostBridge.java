package unnamed;

import android.app.Activity;

/**
 * Interface defining all provider functions
 *
 * <p>
 * Implemented by the host so that sub modules can communicate with it
 * </p>
 *
 */
public interface PayHostBridge {
    /**
     * May return null; TimerCallbackTask then cancels its timer instead of firing.
     */
    Activity getActivity();

    void closeWindow();

    void reportEvent(String groupName, String eventName);

    void showMessage(String message);

    void dismissLoading();

    void onBack();

    void submitOrder(String serviceId, String orderInfo, String sign,
            String signMethod, String sessionToken, String dunningInfo,
            String method);

    /**
     * win.readSms hands its two string arguments to this.
     */
    void putValue(String key, String value);

    void storeSetting(String key, String value);
}
