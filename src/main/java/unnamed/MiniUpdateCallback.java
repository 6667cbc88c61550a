/*
 * Message callback that expects an Object array of more than two elements. It takes a Map from the
 * first slot and passes that map's "content" value, with the stored URL, to the update manager.
 * Any other result shape is ignored.
 */
package unnamed;

import com.alipay.android.app.ui.quickpay.window.MiniUpdateManager;

import java.util.Map;

public class MiniUpdateCallback implements MsgCallback {
    final MiniUpdateManager manager;
    final String url;

    public MiniUpdateCallback(MiniUpdateManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof Object[]) {
            Object[] resultArray = (Object[]) result;
            if (resultArray.length > 2) {
                Map map = (Map) resultArray[0];
                MiniUpdateManager.handleResponse(this.manager, (String) map.get("content"), this.url);
            }
        }
    }
}
