/*
 * Stand-in for the maker's fingerprint pay service, written for this app: runs the pay SDK's
 * fingerprint requests through the FIDO agent (Fido) and answers the way the SDK listens: the
 * broadcast "fingerprint_authenticate_result" with a result (100 done, 101 failed, 103 no
 * fingerprint pay on this device) and the FIDO response as its data.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.garletra.android.framework.agent.Fido;

public class FingerprintManager {

    private static final FingerprintManager instance = new FingerprintManager();
    private static final String[] OPERATIONS = {null, null, "Reg", "Auth", "Dereg"};

    private ResultCode status = ResultCode.NOT_INSTALLED;

    public static FingerprintManager getInstance() {
        return instance;
    }

    private static int result(ResultCode code) {
        return code == ResultCode.SUCCESS ? 100 : code == ResultCode.NOT_INSTALLED || code == ResultCode.NOT_COMPATIBLE ? 103 : 101;
    }

    /** Binds the FIDO service; its result code. */
    public int init(Context context, int requestId) {
        status = Fido.Instance().init(context.getApplicationContext(), new Handler(Looper.getMainLooper()));
        return result(status);
    }

    public boolean getStatus() {
        return status == ResultCode.SUCCESS;
    }

    /** authType, vendor, model, protocol version and type, download address, device id; null without the service. */
    public String[] getAuthInfo() {
        if (!getStatus()) {
            return null;
        }
        return new String[]{"fingerprint", Build.MANUFACTURER, Build.MODEL, "1.0", "UAF", "", Build.SERIAL};
    }

    public String[] getDeviceInfo() {
        return getAuthInfo();
    }

    /** Whether the user (data) has a fingerprint registered. */
    public boolean lookup(String user) {
        try {
            return getStatus() && Fido.Instance().process(null, "Reg", user).isRegistered();
        } catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    public String query(int version, String data, int type) {
        try {
            return getStatus() ? Fido.Instance().process(null, "Query", data).message() : "";
        } catch (Exception e) {
            ErrorLogger.log(e);
            return "";
        }
    }

    /** Registers (2), checks (3) or removes (4) a fingerprint; the result comes as a broadcast. */
    public void execute(final int type, int version, final String data, int requestId, Object callback, final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent answer = new Intent("fingerprint_authenticate_result");
                if (!getStatus()) {
                    answer.putExtra("result", 103);
                } else {
                    try {
                        MessageData request = new MessageData();
                        request.a = data;
                        Fido.Response2 response = Fido.Instance().process(request, OPERATIONS[type], null);
                        answer.putExtra("result", result(response.status()));
                        answer.putExtra("data", response.getResponseParams());
                    } catch (Exception e) {
                        answer.putExtra("result", 101);
                        answer.putExtra("message", e.getMessage());
                    }
                }
                context.sendBroadcast(answer);
            }
        }, "fingerprint").start();
    }

    /** An answer to a request of the SDK's bridge, logged: its callers wait for none. */
    public void reply(Object callback, int requestId, String answer) {
        ErrorLogger.debug("msp", "fingerprint " + requestId + ": " + answer);
    }
}
