/*
 * Stand-in for the pay service behind the mini-pay SDK (its gateway), written for this app. It
 * speaks the SDK's request protocol and computes its answers from the request and the server's
 * orders; it never pays: a trade is paid only when a test's own call (OrderState.pay) paid its
 * orders.
 *
 *   POST {base}/msp/gateway.do  a request of the SDK (MspRequestHandler): five-digit length, the
 *       envelope JSON, then five-digit length + the RSA-encrypted 3DES key + five-digit length +
 *       the 3DES-encrypted (gzipped when the header msp-gzip says so) request JSON. The answer is
 *       Base64 of five-digit length + envelope {data: {code, error_msg}} + five-digit length + the
 *       3DES-encrypted gzipped answer (header msp-gzip: true). A key the server can't read gets
 *       code 1000 with its public key (params.public_key), which the SDK sends again with.
 *       Requests by action (type/method):
 *         cashier/main {external_info: the pay's order info (trade_no, extern_token)}: the cashier
 *             form of an unpaid trade (its orders, the amount, pay, fingerprint and web pay), or the
 *             result of a paid one (end_code 9000); an unknown trade is an error (status 9999).
 *         cashier/pay {session}: the result of the trade: 9000 when paid, else 4000 (unpaid).
 *   GET  {base}/msp/wappay?trade_no=  the web pay page of a trade: what it costs and that it is
 *       unpaid (or paid).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class PayApis {

    private static KeyPair keys;
    /** Cashier sessions: the trade (order ids, ';'-separated) each session pays. */
    private static final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

    private PayApis() {
    }

    static void register(LocalServer server) {
        server.context("/msp/", exchange -> {
            try {
                if (exchange.getRequestURI().getPath().endsWith("/wappay")) {
                    send(exchange, "text/html;charset=UTF-8", wapPage(server, exchange).getBytes(StandardCharsets.UTF_8), false);
                } else {
                    gateway(server, exchange);
                }
            } catch (IOException | RuntimeException e) {
                byte[] body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
    }

    static void clear() {
        sessions.clear();
    }

    private static synchronized KeyPair keys() throws GeneralSecurityException {
        if (keys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        }
        return keys;
    }

    // ---- the protocol ------------------------------------------------------------------------

    private static void gateway(LocalServer server, HttpExchange exchange) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(LocalServer.readAll(exchange.getRequestBody())));
        block(in);
        byte[] wrappedKey = block(in);
        byte[] data = block(in);
        String key;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys().getPrivate());
            key = new String(rsa.doFinal(wrappedKey), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            JsonObject params = new JsonObject();
            params.addProperty("public_key", Base64.getEncoder().encodeToString(publicKey()));
            JsonObject envelope = envelope(1000);
            envelope.getAsJsonObject("data").add("params", params);
            send(exchange, "text/plain", answer(envelope, new byte[0]), false);
            return;
        }
        byte[] plain = tripleDes(Cipher.DECRYPT_MODE, key, data);
        if ("true".equals(exchange.getRequestHeaders().getFirst("msp-gzip"))) {
            plain = LocalServer.readAll(new GZIPInputStream(new ByteArrayInputStream(plain)));
        }
        JsonObject request = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject result = handle(server, request);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(zipped);
        gzip.write(result.toString().getBytes(StandardCharsets.UTF_8));
        gzip.close();
        send(exchange, "text/plain", answer(envelope(0), tripleDes(Cipher.ENCRYPT_MODE, key, zipped.toByteArray())), true);
    }

    private static byte[] publicKey() {
        try {
            return keys().getPublic().getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject envelope(int code) {
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("error_msg", "");
        JsonObject envelope = new JsonObject();
        envelope.add("data", data);
        return envelope;
    }

    /** Base64 of the framed envelope and payload. */
    private static byte[] answer(JsonObject envelope, byte[] payload) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = envelope.toString().getBytes(StandardCharsets.UTF_8);
        out.write(String.format("%05d", head.length).getBytes(StandardCharsets.US_ASCII));
        out.write(head);
        out.write(String.format("%05d", payload.length).getBytes(StandardCharsets.US_ASCII));
        out.write(payload);
        return Base64.getEncoder().encode(out.toByteArray());
    }

    /** A five-digit length and that many bytes; nothing at the end of the stream. */
    private static byte[] block(DataInputStream in) throws IOException {
        byte[] length = new byte[5];
        if (in.read(length) < 5) {
            return new byte[0];
        }
        byte[] block = new byte[Integer.parseInt(new String(length, StandardCharsets.US_ASCII).trim())];
        in.readFully(block);
        return block;
    }

    /** 3DES (ECB, PKCS5) with the text key's first 24 bytes, as the SDK keys it. */
    private static byte[] tripleDes(int mode, String key, byte[] data) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24), "DESede"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IOException("bad 3DES block", e);
        }
    }

    // ---- the pay service -----------------------------------------------------------------------

    private static JsonObject handle(LocalServer server, JsonObject request) {
        JsonObject action = request.has("action") ? request.getAsJsonObject("action") : new JsonObject();
        String method = LocalServer.string(action, "method");
        if ("main".equals(method)) {
            String orderInfo = LocalServer.string(request, "external_info");
            String tradeNo = field(orderInfo, "trade_no");
            List<OrderState.Order> orders = orders(server, tradeNo, field(orderInfo, "extern_token"));
            if (orders.isEmpty()) {
                return status("9999", "交易不存在");
            }
            String trade = tradeNo.replace(',', ';');
            if (paid(orders)) {
                return result(trade, true);
            }
            String session = UUID.randomUUID().toString();
            sessions.put(session, trade);
            return cashier(server, session, trade, orders);
        }
        String trade = sessions.get(String.valueOf(LocalServer.string(request, "session")));
        if ("pay".equals(method) && trade != null) {
            return result(trade, paid(orders(server, trade, null)));
        }
        return status("9999", "会话已失效");
    }

    /** The orders of the trade; those of the session's buyer when a token is given. */
    private static List<OrderState.Order> orders(LocalServer server, String tradeNo, String token) {
        List<OrderState.Order> orders = new ArrayList<OrderState.Order>();
        JsonObject session = token != null ? server.state().sessions.get(token) : null;
        for (String orderId : tradeNo == null ? new String[0] : tradeNo.split("[,;]")) {
            OrderState.Order order = server.state().orders.find(orderId.trim());
            if (order != null && (session == null || order.nick.equals(LocalServer.string(session, "nick")))) {
                orders.add(order);
            }
        }
        return orders;
    }

    private static boolean paid(List<OrderState.Order> orders) {
        for (OrderState.Order order : orders) {
            if (order.status == OrderState.Status.WAIT_PAY) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject status(String status, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** The end of the pay: 9000 paid, else 4000 unpaid. */
    private static JsonObject result(String trade, boolean paid) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0000");
        answer.addProperty("end_code", paid ? "9000" : "4000");
        answer.addProperty("memo", paid ? "订单已付款" : "订单未付款");
        answer.addProperty("result", "trade_no=\"" + trade + "\"&success=\"" + paid + "\"");
        return answer;
    }

    /** The cashier: the trade's orders and amount, then pay, pay with fingerprint and pay on the web. */
    private static JsonObject cashier(LocalServer server, String session, String trade, List<OrderState.Order> orders) {
        BigDecimal amount = BigDecimal.ZERO;
        JsonArray summary = new JsonArray();
        for (OrderState.Order order : orders) {
            amount = amount.add(new BigDecimal(order.totalPrice()));
            summary.add(widget("label", order.shopTitle + " " + order.lines.get(0).title, null));
        }
        JsonObject total = widget("label", "¥" + amount.setScale(2).toPlainString(), null);
        total.addProperty("name", "amount");
        summary.add(total);
        JsonArray buttons = new JsonArray();
        JsonObject pay = widget("button", "确认付款", "/cashier/pay");
        pay.addProperty("submit", true);
        buttons.add(pay);
        buttons.add(widget("fingerpwd", "指纹付款", "/cashier/pay"));
        buttons.add(widget("link", "网页付款", "loc:wappay('" + server.baseUrl() + "/msp/wappay?trade_no=" + trade + "')"));
        JsonArray blocks = new JsonArray();
        blocks.add(block(summary));
        blocks.add(block(buttons));
        JsonObject form = new JsonObject();
        form.addProperty("name", "cashier");
        form.add("blocks", blocks);
        JsonObject answer = new JsonObject();
        answer.addProperty("session", session);
        answer.add("form", form);
        return answer;
    }

    private static JsonObject widget(String type, String text, String action) {
        JsonObject widget = new JsonObject();
        widget.addProperty("type", type);
        widget.addProperty("text", text);
        if (action != null) {
            JsonObject call = new JsonObject();
            call.addProperty("name", action);
            widget.add("action", call);
        }
        return widget;
    }

    private static JsonObject block(JsonArray widgets) {
        JsonObject block = new JsonObject();
        block.addProperty("type", "block");
        block.add("value", widgets);
        return block;
    }

    /** The quoted value of a field of an order info (name="value"&...); null when absent. */
    private static String field(String orderInfo, String name) {
        Matcher matcher = Pattern.compile("(?:^|&)" + name + "=\"([^\"]*)\"").matcher(String.valueOf(orderInfo));
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String wapPage(LocalServer server, HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String trade = query != null && query.startsWith("trade_no=") ? URLDecoder.decode(query.substring(9), "UTF-8") : "";
        List<OrderState.Order> orders = orders(server, trade, null);
        String state = orders.isEmpty() ? "交易不存在" : paid(orders) ? "订单已付款" : "订单未付款";
        return "<html><body><h1>" + trade + "</h1><p>" + state + "</p></body></html>";
    }

    // ---- HTTP ------------------------------------------------------------------------------------

    private static void send(HttpExchange exchange, String type, byte[] body, boolean gzip) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("msp-gzip", String.valueOf(gzip));
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
