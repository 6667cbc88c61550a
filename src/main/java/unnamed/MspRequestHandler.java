/*
 * Message handler that drives the request and response cycle for a business id through the message
 * center. process routes on msg.what. 1001 and 1023 create a RequestSession2 in SessionRegistry,
 * 1001, 1003 and 1023 encode and post outgoing requests, 1011 and 1025 record response headers and
 * timings and then parse the content, and 1006 and 1015 drop the session. The codec chain chosen
 * to encode depends on the config's isValid flag and on whether the request is a first one; the
 * session keeps that config so parseResponse can pick the matching decode chain. Response code
 * 1000 installs a new RSA key and re-posts what 1002 at most three times per session.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.tmall.mobile.pad.common.pay.Base64;
import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.exception.FailOperatingException;
import com.alipay.android.app.exception.NetErrorException;
import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.ui.quickpay.util.EditTextPostProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class MspRequestHandler implements MsgHandler {

    /**
     * Builds a three-layer encode chain and runs the body through it. The outer layer is
     * FirstRequestDecorator for what 1001 or 1023 and CommonRequestCodec otherwise. The middle
     * layer is ZipDecorator when the config is valid and EncryptDecorator when not, and
     * DataSourceCodec is always innermost. Returns the encoded bytes, encoding type, host and
     * header list, in that order, and this array becomes msg.obj.
     */
    private Object encodeRequest(final int what, final String data, final String rawConfig, final int bizId) throws JSONException {
        final RequestConfig2 config = new RequestConfig2(rawConfig);
        final RequestSession2 session = SessionRegistry.getInstance().get(bizId);
        // With a session, the config inherits the session string and gzip flag kept from the
        // previous response. The session in turn keeps the config, so parseResponse later decodes
        // with the same valid flag.
        if (session != null) {
            config.setSession(session.getExtraInfo());
            config.setEnabled(session.isGzipEnabled());
            session.setRequest(config);
        }
        final DataSourceCodec decorator = new DataSourceCodec();
        RequestCodec innerCodec;
        if (config.isValid()) {
            innerCodec = (new ZipDecorator(decorator));
        } else {
            innerCodec = (new EncryptDecorator(decorator));
        }
        RequestCodec outerCodec;
        if (what == 1001 || what == 1023) {
            outerCodec = new FirstRequestDecorator(innerCodec);
        } else {
            outerCodec = new CommonRequestCodec(innerCodec);
        }
        outerCodec.setRequest(config);
        // rawConfig is passed as the encoding argument; for what 1001 it is null.
        final byte[] encoded = outerCodec.encode(data.getBytes(), rawConfig);
        final List headers = this.buildHeaders(bizId, config);
        return new Object[]{encoded, config.getEncType(), config.getHost(), headers};
    }

    /**
     * Turns raw response content into the string handed onward. A session with a stored request
     * config is required. Valid configs decode the whole response through decodeResponse, while
     * others are only Base64-decoded. The code in the data object picks the outcome: 1000 installs
     * an RSA key and asks for a retry, 0 yields the payload, and anything else throws
     * NetErrorException carrying error_msg.
     */
    private String parseResponse(final String response, final int bizId) {
        try {
            LogUtil.debug(this.getClass().getSimpleName() + " parseResponseData " + response);
            final RequestSession2 session = SessionRegistry.getInstance().get(bizId);
            final RequestConfig2 request;
            if (session != null) {
                request = session.getRequest();
            } else {
                request = null;
            }
            if (request == null) {
                throw new AppErrorException(MspRequestHandler.class);
            }

            final String decoded = request.isValid() ? decodeResponse(response, request) : new String(Base64.decode(response));

            final JsonObj jsonObject = new JsonObj(decoded);
            final JsonObj data = jsonObject.getJsonObject("data");
            LogUtil.info("LogicMessageExecuteAdater  all data  " + decoded.length());
            if (data == null) {
                LogUtil.info("LogicMessageExecuteAdater  data null  ");
                throw new AppErrorException(MspRequestHandler.class);
            }
            // A missing code counts as 503, so it ends in the error branch.
            final int code = data.optInt("code", 503);
            final String errorMsg = data.optString("error_msg", "");

            // code 1000 carries a new RSA public key; the request is then retried
            if (code == 1000) {
                final JsonObj params = data.getJsonObject("params");
                if (params == null) {
                    throw new FailOperatingException(PayErrorHandler.formatErrorCode("\u7f3a\u5c11RSA-KEY\u6570\u636e", 5));
                }
                applyRsaKey(params);
            }

            final String dataString = data.toString();

            String result;
            // session cannot be null here, because a null session leaves request null, which threw
            // above. Retries happen while attempts is 0, 1 or 2, so there are at most three per
            // session. A fourth 1000 response falls through to the error branch since its code is
            // nonzero. The empty result tells the 1011 path to post nothing.
            if (code == 1000 && session.getAttempts() < 3) {
                final Msg msg = new Msg();
                msg.bizId = bizId;
                msg.type = 11;
                msg.what = 1002;
                session.incrementAttempts();
                MsgCenter.getInstance().notifyObservers(msg);
                result = "";
            } else if (code != 0) {
                final NetErrorException ex = new NetErrorException(errorMsg);
                ex.setClientErrorCode(-1);
                throw ex;
            } else {
                // Valid configs already ran the full decode above, so the params object is
                // returned as is; otherwise the data object is decoded here through the encrypt
                // chain.
                if (request.isValid()) {
                    result = data.getJsonObject("params").toString();
                } else {
                    result = decodeResponse(dataString, request);
                }

                // Stores the negotiated gzip flag and session string so the next encodeRequest for
                // this id reuses them.
                if (session != null) {
                    session.setGzipEnabled(request.isEnabled());
                    session.setExtraInfo(request.getSession());
                    ConfigHolder2.getInstance().setEnabled(false);
                    ConfigHolder2.getInstance().setValue("");
                }
            }

            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Picks the decode chain from the config: valid gives DataSourceCodec then ZipDecorator, and
     * otherwise EncryptDecorator, QuickpayDecorator, DataSourceCodec. Only the outermost codec is
     * given the config here; each stage passes it on to next before delegating, as DataSourceCodec
     * does.
     */
    private String decodeResponse(final String response, final RequestConfig2 requestConfig) throws FailOperatingException, JSONException {
        RequestCodec codec;
        if (requestConfig.isValid()) {
            codec = new DataSourceCodec(new ZipDecorator(null));
        } else {
            codec = new EncryptDecorator(new QuickpayDecorator(new DataSourceCodec()));
        }
        codec.setRequest(requestConfig);
        return codec.decode(response);
    }

    /**
     * Rejects an empty public_key; otherwise the key is stored both in the app config and in
     * EditTextPostProcessor.
     */
    private void applyRsaKey(final JsonObj jsonObject) throws FailOperatingException {
        final String publicKey = jsonObject.getString("public_key");
        if (TextUtils.isEmpty(publicKey)) {
            throw new FailOperatingException("\u7f3a\u5c11RSA-KEY\u6570\u636e");
        }
        AppContext.getInstance().getConfig().setRsaPublicKey(publicKey);
        EditTextPostProcessor.setRsaPublicKey(publicKey);
    }

    /**
     * Posts a type-12 message. In debug builds, when the external info in data has local_test=local,
     * a file URL goes out as 1009 instead of the encoded request (1008).
     */
    private void dispatchRequest(final int what, final String data, final String rawConfig, final int bizId) throws JSONException {
        final Msg msg = new Msg();
        msg.bizId = bizId;
        msg.type = 12;
        Object payload;
        if (AppContext.getInstance().getConfig().isDebug() && TextUtils.equals(ExternalInfoUtil.getExternalInfoValue("local_test", data), "local")) {
            msg.what = 1009;
            payload = ExternalInfoUtil.getFileUrl();
        } else {
            payload = encodeRequest(what, data, rawConfig, bizId);
            msg.what = 1008;
        }
        msg.obj = payload;
        MsgCenter.getInstance().notifyObservers(msg);
    }

    /**
     * Builds the HTTP headers for one request. A session must be registered for bizId, since its
     * fields are read with no null check. Stored session headers such as Msp-Param follow the
     * fixed connection headers.
     */
    public List buildHeaders(final int bizId, final RequestConfig2 config) {
        final List<Header> headers = new ArrayList<>();
        headers.add(new BasicHeader("Accept-Charset", "UTF-8"));
        headers.add(new BasicHeader("Connection", "Keep-Alive"));
        headers.add(new BasicHeader("Keep-Alive", "timeout=180, max=100"));
        if (config.isValid()) {
            headers.add(new BasicHeader("msp-gzip", String.valueOf(config.isEnabled())));
        }
        final RequestSession2 session = SessionRegistry.getInstance().get(bizId);
        if (session.getHeaders() != null) {
            headers.addAll(Arrays.asList(session.getHeaders()));
        }
        final String lastStamp = session.getLastStamp();
        final String startTime = session.getStartTime();
        final String middleStamp = session.getMiddleStamp();
        final String endTime = session.getEndTime();
        final String lastRecord = session.getLastRecord();
        // The five timing headers go out only when lastStamp, startTime, endTime and lastRecord
        // all differ from "-1"; middleStamp is not checked and may go out as "-1". A session needs
        // a second setStamp, a recorded response and a 1018 record before all of these are set.
        if (!TextUtils.equals(lastStamp, "-1") && !TextUtils.equals(startTime, "-1") && !TextUtils.equals(endTime, "-1") && !TextUtils.equals(lastRecord, "-1")) {
            headers.add(new BasicHeader("t1", "" + lastStamp));
            headers.add(new BasicHeader("t2", "" + startTime));
            headers.add(new BasicHeader("t3", "" + middleStamp));
            headers.add(new BasicHeader("t4", "" + endTime));
            headers.add(new BasicHeader("t5", "" + lastRecord));
        }
        // Debug builds add device and app details; semicolons in the model name are replaced so
        // the ';' separators still split the value into four fields.
        if (AppContext.getInstance().getConfig().isDebug()) {
            headers.add(new BasicHeader("debug-header", Build.MODEL.replace(";", " ") + ";" + DeviceInfo.getInfo(AppContext.getInstance().getContext()) + ";" + MspHelper.getAppKey() + ";" + MspHelper.getAppScheme()));
            headers.add(new BasicHeader("OS", "Android"));
        }
        return headers;
    }

    @Override
    public void process(final Msg msg) throws JSONException {
        LogUtil.debug(this.getClass().getSimpleName() + "  msg string " + msg.toString());
        final SessionRegistry instance = SessionRegistry.getInstance();
        switch (msg.what) {
            case 1023: {
                // Always installs a fresh session, replacing any existing one for this id, unlike
                // 1001. obj must be a String array of body and config, and with fewer than two
                // entries nothing is sent. Encode failures are reported and passed to the callback
                // instead of thrown.
                final RequestSession2 session = new RequestSession2();
                instance.put(msg.bizId, session);
                final String[] args = (String[]) msg.obj;
                if (args.length > 1) {
                    try {
                        final Object encoded = this.encodeRequest(msg.what, args[0], args[1], msg.bizId);
                        final Msg msg2 = new Msg();
                        msg2.bizId = msg.bizId;
                        msg2.what = 1024;
                        msg2.type = 12;
                        msg2.callback = msg.callback;
                        msg2.obj = encoded;
                        MsgCenter.getInstance().notifyObservers(msg2);
                    } catch (Exception e) {
                        ErrorReporter.report(e, false);
                        LogUtil.error(e);
                        if (msg.callback != null) {
                            msg.callback.onError(e);
                        }
                    }
                }
            }
            break;
            // Records the value buildHeaders sends as t5; it is ignored when no session exists.
            case 1018: {
                final RequestSession2 session = instance.get(msg.bizId);
                final String recordData = (String) msg.obj;
                if (session != null) {
                    session.setLastRecord(recordData);
                }
            }
            break;
            // Shifts the previous stamp into lastStamp, which buildHeaders sends as t1.
            case 1017: {
                final RequestSession2 session = instance.get(msg.bizId);
                final String stamp = (String) msg.obj;
                if (session != null) {
                    session.setStamp(stamp);
                }
            }
            break;
            case 1001: {
                LogUtil.verbose(" LogicMessageHandlerAdapter  MSG_WHAT_REQUEST_FIRST start ");
                // If a session already exists for the id, it is kept and this new one, with its
                // Msp-Param header and stamp, is discarded; the stamp and dispatch below still
                // run.
                final RequestSession2 session2 = new RequestSession2();
                final String data = (String) msg.obj;
                LogUtil.verbose(" LogicMessageHandlerAdapter  MSG_WHAT_REQUEST_FIRST init ldc ");
                session2.setMspParam(ExternalInfoUtil.buildExternalInfo(data));
                LogUtil.verbose(" LogicMessageHandlerAdapter  MSG_WHAT_REQUEST_FIRST init ldc end ");
                if (!instance.contains(msg.bizId)) {
                    instance.put(msg.bizId, session2);
                }
                session2.setStamp("" + System.currentTimeMillis());
                // A first request has no config string, so null is passed.
                this.dispatchRequest(msg.what, data, null, msg.bizId);
                LogUtil.verbose(" LogicMessageHandlerAdapter  MSG_WHAT_REQUEST_FIRST end ");
            }
            break;
            case 1003: {
                LogUtil.verbose(" LogicMessageHandlerAdapter  MSG_WHAT_REQUEST_NEXT start ");
                // obj must hold body and config strings; with fewer than two, nothing is sent.
                final String[] args = (String[]) msg.obj;
                if (args.length > 1) {
                    this.dispatchRequest(msg.what, args[0], args[1], msg.bizId);
                }
                LogUtil.verbose(" LogicMessageHandlerAdapter  MSG_WHAT_REQUEST_NEXT end ");
            }
            break;
            case 1015:
            case 1006: {
                // Ending a session removes it and re-posts the same message as type 14.
                SessionRegistry.getInstance().remove(msg.bizId);
                msg.type = 14;
                MsgCenter.getInstance().notifyObservers(msg);
            }
            break;
            case 1011:
            case 1025: {
                // obj must be an array of more than two entries: a map of response fields, then a
                // header array. Shorter or null arrays are ignored. A session must exist for the
                // id here.
                final Object[] response = (Object[]) msg.obj;
                if (response != null && response.length > 2) {
                    final Map map = (Map) response[0];
                    final Header[] headers = (Header[]) response[1];
                    final String content = (String) map.get("content");
                    final String startTime = (String) map.get("start_time");
                    final String endTime = (String) map.get("end_time");
                    final String gzip = (String) map.get("msp-gzip");
                    LogUtil.info(" LogicMessageExecuteAdapter header  gzip flag  " + gzip);
                    final RequestSession2 session3 = SessionRegistry.getInstance().get(msg.bizId);
                    // Stored headers are resent by buildHeaders on the next request; a null header
                    // array leaves the previous ones in place.
                    session3.setHeaders(headers);
                    session3.setStartTime(startTime);
                    session3.setEndTime(endTime);
                    final RequestConfig2 request = session3.getRequest();
                    if (request != null) {
                        // The msp-gzip response header becomes the request's gzip flag;
                        // Boolean.valueOf gives false for null or for anything other than "true",
                        // ignoring case.
                        request.setGzip(Boolean.valueOf(gzip));
                    }
                    // 1011 posts the parsed result as what 1007, type 10, unless it is empty, as
                    // happens after a code 1000 retry; parse errors propagate. 1025 hands the
                    // result to the callback as JSON and sends any failure to onError.
                    if (msg.what == 1011) {
                        final String responseData = this.parseResponse(content, msg.bizId);
                        if (!TextUtils.isEmpty(responseData)) {
                            final Msg msg3 = new Msg();
                            msg3.bizId = msg.bizId;
                            msg3.type = 10;
                            msg3.what = 1007;
                            msg3.obj = responseData;
                            MsgCenter.getInstance().notifyObservers(msg3);
                            break;
                        }
                        break;
                    } else if (msg.what == 1025) {
                        try {
                            final String responseData2 = this.parseResponse(content, msg.bizId);
                            if (msg.callback != null) {
                                msg.callback.onResult(new JsonObj(responseData2));
                            }
                        } catch (Exception e2) {
                            ErrorReporter.report(e2, false);
                            LogUtil.error(e2);
                            if (msg.callback != null) {
                                msg.callback.onError(e2);
                            }
                        }
                    }
                }
            }
            break;
            case 1012: {
                // Reuses the same message as a type 10, what 1007 delivery, the same shape the
                // 1011 path posts.
                msg.type = 10;
                msg.what = 1007;
                MsgCenter.getInstance().notifyObservers(msg);
            }
            break;
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown unchanged; the RuntimeException
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
