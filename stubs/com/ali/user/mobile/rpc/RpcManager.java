/*
 * Stand-in for the login SDK's RPC client. A service interface becomes a proxy whose every method
 * is one RPC, named after the method (the operation type), sent as real HTTP to the local
 * stand-in server:
 *
 *   POST {ConfigCenter.serverUrl()}/http/rpc/{operationType}
 *   form fields: data = JSON array of the method's arguments, gw = the gateway the SDK chose
 *                (recorded only), sid = the current session id when signed in
 *   answer: 200 with the JSON of the method's return type; any other status, or no answer, is an
 *           RpcException with the body's "error" text.
 *
 * JSON goes through Gson, fields by their Java names.
 */
package com.ali.user.mobile.rpc;

import com.ali.user.mobile.rpc.exception.RpcException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taobao.login4android.Login;
import com.tmall.mobile.pad.common.configs.ConfigCenter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class RpcManager {

    private static final Gson GSON = new Gson();

    private final RpcFactory factory;

    public RpcManager(RpcFactory factory) {
        this.factory = factory != null ? factory : new RpcFactory();
    }

    public RpcManager() {
        this(null);
    }

    @SuppressWarnings("unchecked")
    public <T> T getRpcProxy(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                return call(method.getName(), method.getGenericReturnType(), factory.getConfig().getUrl(),
                        args != null ? args : new Object[0]);
            }
        });
    }

    /** One RPC outside a service interface. */
    public static <T> T call(String operationType, Class<T> resultType, Object... args) {
        return GSON.fromJson(GSON.toJson(call(operationType, (Type) JsonElement.class, null, args)), resultType);
    }

    static Object call(String operationType, Type resultType, String gateway, Object[] args) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            form.append("data=").append(URLEncoder.encode(GSON.toJson(args), "UTF-8"));
            if (gateway != null) {
                form.append("&gw=").append(URLEncoder.encode(gateway, "UTF-8"));
            }
            String sid = Login.getSid();
            if (sid != null) {
                form.append("&sid=").append(URLEncoder.encode(sid, "UTF-8"));
            }
            URL url = new URL(ConfigCenter.serverUrl() + "/http/rpc/" + operationType);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in != null ? readAll(in) : "";
            if (status != HttpURLConnection.HTTP_OK) {
                String message = body;
                try {
                    JsonObject error = JsonParser.parseString(body).getAsJsonObject();
                    if (error.has("error")) {
                        message = error.get("error").getAsString();
                    }
                } catch (RuntimeException e) {
                    // not JSON
                }
                throw new RpcException(operationType + ": " + status + " " + message);
            }
            return GSON.fromJson(body, resultType);
        } catch (RpcException e) {
            throw e;
        } catch (Exception e) {
            throw new RpcException(operationType + ": " + e, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), "UTF-8");
    }
}
