/*
 * Turns error codes and exceptions into messages and broadcasts. reportError classifies any
 * throwable: IOExceptions become NetErrorException with a code for each kind, existing pay
 * exceptions pass through with only their cause reported, and anything else is wrapped in
 * AppErrorException. The result is then sent to MsgCenter observers.
 */
package unnamed;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.exception.NetErrorException;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class PayErrorHandler {

    /**
     * Only code 20 has a message; every other code gives an empty string.
     */
    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
        case 20:
            return "内存不足";
        default:
            return "";
        }
    }

    /**
     * Positive codes are tagged 'c', and zero or negative codes are tagged 's'. For example,
     * ("msg", 5) gives "msg(c5)" and ("msg", -3) gives "msg(s-3)".
     */
    public static String formatErrorCode(String message, int code) {
        StringBuilder sb = new StringBuilder();
        sb.append(message);
        if (code > 0) {
            sb.append('(').append('c');
        } else {
            sb.append('(').append('s');
        }
        sb.append(code).append(')');
        return sb.toString();
    }

    /**
     * 上报错误
     * 
     * @param position
     *            错误位置
     * @param e
     *            异常
     */
    public static void reportError(int position, Throwable e) {
        if (e instanceof IOException) {
            // 非服务器端返回的错误,统一定义为网络错误
            NetErrorException exp = new NetErrorException(e);
            // The first matching class wins: connect timeout 21, socket timeout 22, other socket
            // error 23, and any other IOException 24.
            if (e instanceof ConnectTimeoutException) {
                exp.setErrorCode(21);
            } else if (e instanceof SocketTimeoutException) {
                exp.setErrorCode(22);
            } else if (e instanceof SocketException) {
                exp.setErrorCode(23);
            } else {
                exp.setErrorCode(24);
            }
            // The original IOException is reported, and then the wrapped exception replaces it for
            // the broadcast.
            ErrorReporter.reportNetError(BrowserUtil.getNetworkType(), e, BrowserUtil.getErrorDetail(e));
            e = exp;
        } else if (e instanceof NetErrorException
                || e instanceof AppErrorException) {
            // An existing pay exception is broadcast unchanged, and only its cause, if any, is
            // reported.
            if (e.getCause() != null) {
                ErrorReporter.reportException(e.getCause(), false);
            }
        } else {
            Throwable wrapped = new AppErrorException(null, "", e);
            ErrorReporter.reportException(e, false);
            e = wrapped;
        }
        // The message carries the caller's position as bizId, and obj holds the possibly wrapped
        // exception.
        Msg msg = new Msg();
        msg.bizId = position;
        msg.type = 10;
        msg.what = 1014;
        msg.obj = e;
        MsgCenter.getInstance().notifyObservers(msg);
    }
}
