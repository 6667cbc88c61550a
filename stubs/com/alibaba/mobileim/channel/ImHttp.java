/*
 * Stand-in for the maker's IM SDK (the channel's transport), written for this app: each IM call
 * is an HTTP POST of form fields to the chat server at {tmall.server}/http/im/{op}, which answers
 * a JSON object; retcode 0 means success.
 */
package com.alibaba.mobileim.channel;

import com.tmall.mobile.pad.common.configs.ConfigCenter;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public final class ImHttp {

    private ImHttp() {
    }

    /** Sends the call on the calling thread; throws on network errors and non-zero retcodes. */
    public static JSONObject call(String op, Map<String, String> fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(ConfigCenter.serverUrl() + "/http/im/" + op).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            JSONObject answer = new JSONObject(new String(body.toByteArray(), "UTF-8"));
            if (answer.optInt("retcode", -1) != 0) {
                throw new ImException(answer.optInt("retcode", -1), answer.optString("msg"));
            }
            return answer;
        } finally {
            connection.disconnect();
        }
    }

    /** A failed IM call: the server's retcode and message. */
    public static final class ImException extends Exception {
        public final int code;

        ImException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
