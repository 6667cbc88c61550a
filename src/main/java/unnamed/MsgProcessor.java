/*
 * Work run on a MsgDispatcher thread; any exception it throws is logged and reported there.
 */
package unnamed;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.json.JSONException;

import java.io.IOException;

public interface MsgProcessor {
    void process(Msg msg) throws AppErrorException, JSONException, IOException;
}
