package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server, which can't be had here: a JDK HttpServer on 127.0.0.1 whose state
 * lives in memory, seeded from a JSON file (stubs/seed.json). Each call is a form POST to
 * /methodName and gets {"code":1,"message":...,"object":...} computed from that state; a refusal has
 * another code and a message. An unknown authentication is refused.
 */
public class StubServer {

    private static final String WX_APP_ID = "wx-stub-app";
    private static final BigDecimal MIN_FEE = new BigDecimal("0.10");

    private final JSONObject state;
    private final HttpServer http;

    public StubServer(int port, String seedFile) throws IOException {
        state = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        String seed = args.length > 1 ? args[1] : "stubs/seed.json";
        StubServer server = new StubServer(port, seed);
        System.out.println("Stub server on http://127.0.0.1:" + server.getPort() + "/");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The server's whole state: doctors, cards, orders and the fee rate in percent.
     */
    public JSONObject state() {
        return state;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        JSONObject reply;
        synchronized (this) {
            reply = answer(method, form);
        }
        byte[] body = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String method, Map<String, String> form) {
        JSONObject doctor = find("doctors", "authentication", form.get("authentication"));
        if (doctor == null) {
            return reply(0, "登录已失效,请重新登录", null);
        }
        int doctorId = doctor.getIntValue("id");
        switch (method) {
            case "selectBankCard":
                return reply(1, "成功", cardsOf(doctorId));
            case "addBankCard":
                return addBankCard(doctorId, form);
            case "selectBalance":
                return reply(1, "成功", doctor.getBigDecimal("balance"));
            case "brokerage":
                return reply(1, "成功", state.getBigDecimal("feeRate"));
            case "tackMoney":
                return tackMoney(doctor, form);
            case "isBind": {
                JSONObject bind = new JSONObject();
                bind.put("isSetPwd", isEmpty(doctor.getString("payPwd")) ? 0 : 1);
                return reply(1, "成功", bind);
            }
            case "getOrderPayMoney": {
                JSONObject order = orderOf(doctorId, form.get("orderId"));
                return order == null ? reply(0, "订单不存在", null) : reply(1, "成功", order.getString("amount"));
            }
            case "doctorShopOrderPay":
                return pay(doctor, form);
            case "setLoginPassword": {
                String password = form.get("password");
                if (isEmpty(password)) {
                    return reply(0, "请输入密码", null);
                }
                if (!password.equals(form.get("rePassword"))) {
                    return reply(0, "两次密码不一致", null);
                }
                doctor.put("loginPwd", password);
                return reply(1, "设置成功", null);
            }
            default:
                return reply(0, "未知接口 " + method, null);
        }
    }

    private JSONObject addBankCard(int doctorId, Map<String, String> form) {
        JSONObject card = new JSONObject(true);
        for (String key : new String[]{"userName", "cardNum", "bankName", "branch"}) {
            if (isEmpty(form.get(key))) {
                return reply(0, "银行卡信息不完整", null);
            }
            card.put(key, form.get(key));
        }
        JSONArray cards = state.getJSONArray("cards");
        int id = 0;
        for (int i = 0; i < cards.size(); i++) {
            id = Math.max(id, cards.getJSONObject(i).getIntValue("id"));
        }
        card.put("id", id + 1);
        card.put("doctorId", doctorId);
        cards.add(card);
        return reply(1, "添加成功", card);
    }

    /**
     * A withdrawal: the card must be the doctor's, and amount plus fee (the rate in percent, rounded
     * up to the cent, at least 0.10) must fit in the balance, which then drops by both.
     */
    private JSONObject tackMoney(JSONObject doctor, Map<String, String> form) {
        JSONObject card = find("cards", "id", form.get("bankCardId"));
        if (card == null || card.getIntValue("doctorId") != doctor.getIntValue("id")) {
            return reply(0, "银行卡不存在", null);
        }
        BigDecimal amount = money(form.get("amount"));
        if (amount == null || amount.signum() <= 0) {
            return reply(0, "提现金额不正确", null);
        }
        BigDecimal fee = amount.multiply(state.getBigDecimal("feeRate"))
                .divide(new BigDecimal(100)).setScale(2, RoundingMode.UP).max(MIN_FEE);
        BigDecimal balance = doctor.getBigDecimal("balance");
        if (amount.add(fee).compareTo(balance) > 0) {
            return reply(0, "余额不足", null);
        }
        doctor.put("balance", balance.subtract(amount).subtract(fee).setScale(2, RoundingMode.HALF_UP).toPlainString());
        return reply(1, "提现申请已提交", null);
    }

    /**
     * Pays a shop order: payType 3 from the wallet with the pay password, 1 and 2 answer the data
     * that Alipay and WeChat need.
     */
    private JSONObject pay(JSONObject doctor, Map<String, String> form) {
        JSONObject order = orderOf(doctor.getIntValue("id"), form.get("orderId"));
        if (order == null) {
            return reply(0, "订单不存在", null);
        }
        if (order.getBooleanValue("paid")) {
            return reply(0, "订单已支付", null);
        }
        BigDecimal amount = order.getBigDecimal("amount");
        switch (String.valueOf(form.get("payType"))) {
            case "3": {
                String payPwd = doctor.getString("payPwd");
                if (isEmpty(payPwd)) {
                    return reply(10013, "未设置支付密码", null);
                }
                if (!payPwd.equals(form.get("payPwd"))) {
                    return reply(10012, "支付密码错误", null);
                }
                BigDecimal balance = doctor.getBigDecimal("balance");
                if (balance.compareTo(amount) < 0) {
                    return reply(0, "余额不足", null);
                }
                doctor.put("balance", balance.subtract(amount).toPlainString());
                order.put("paid", true);
                return reply(1, "支付成功", null);
            }
            // Alipay's payV2 expects an order string that the merchant server builds and signs,
            // with fields such as method, biz_content and sign; this answer has none of them, and
            // the PayTask stub never reads it.
            case "1":
                return reply(1, "成功", "app_id=stub&out_trade_no=" + order.getString("id")
                        + "&total_amount=" + order.getString("amount") + "&subject=" + order.getString("subject"));
            // WeChat pay expects a prepayid issued by WeChat's own ordering API and a sign built
            // from the key-sorted parameters with the merchant key; this branch makes up both, and
            // only the WXAPIFactory stub, whose sendReq checks neither, takes the result.
            case "2": {
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                JSONObject wx = new JSONObject(true);
                wx.put("appid", WX_APP_ID);
                wx.put("partnerid", "stub-partner");
                wx.put("prepayid", "wx" + order.getString("id") + timestamp);
                wx.put("noncestr", Long.toHexString(System.nanoTime()));
                wx.put("timestamp", timestamp);
                wx.put("package", "Sign=WXPay");
                // Hashes the six fields' JSON followed by the amount. new JSONObject(true) keeps
                // the fields in the order they were put, so the JSON is the same each time for the
                // same values. This is not WeChat's signing scheme.
                wx.put("sign", sha256(wx.toJSONString() + amount.toPlainString()));
                return reply(1, "成功", wx);
            }
            default:
                return reply(0, "不支持的支付方式", null);
        }
    }

    private JSONArray cardsOf(int doctorId) {
        JSONArray mine = new JSONArray();
        JSONArray cards = state.getJSONArray("cards");
        for (int i = 0; i < cards.size(); i++) {
            if (cards.getJSONObject(i).getIntValue("doctorId") == doctorId) {
                mine.add(cards.getJSONObject(i));
            }
        }
        return mine;
    }

    private JSONObject orderOf(int doctorId, String orderId) {
        JSONObject order = find("orders", "id", orderId);
        return order != null && order.getIntValue("doctorId") == doctorId ? order : null;
    }

    private JSONObject find(String list, String key, String value) {
        if (value == null) {
            return null;
        }
        JSONArray items = state.getJSONArray(list);
        for (int i = 0; i < items.size(); i++) {
            if (value.equals(items.getJSONObject(i).getString(key))) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject reply(int code, String message, Object object) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("message", message);
        reply.put("object", object);
        return reply;
    }

    private static BigDecimal money(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
