/*
 * Describes one payment request through getters, plus setters for sandbox mode and session id. It
 * covers URL building, display text, charset and signing type, partner and seller, timing, size
 * and retry values, notify and return URLs, order data, channel, token and trade number. Some
 * getters need a Context or a TidCache.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public interface PayParams {

    void setSandbox(boolean sandbox);

    void setSessionId(String sessionId);

    boolean isCacheEnabled();

    String buildUrl(Context context, HashMap params);

    String getTitle();

    String getDescription(Context context);

    boolean isSuccess();

    String getResult(TidCache cache);

    String getCharset();

    String getSignType();

    String getVersion(Context context);

    String getUserAgent(Context context);

    String getPartner();

    String getSeller();

    boolean isAsync();

    int getTimeout();

    int getWidth();

    int getHeight();

    int getRetryCount();

    String getNotifyUrl();

    String getReturnUrl();

    String getSubject();

    boolean isLogin();

    boolean isDebug();

    int getPayMode();

    String getOrderInfo();

    PayMode getChannel();

    String getToken();

    String getTradeNo();
}
