/*
 * Stand-in for the ottKDTS server, which can't be had here. A small HTTP server on loopback that
 * answers the app's requests by path, from data.json and the files in files/ beside it. Tests and
 * the start example point the JVM's http.proxyHost/http.proxyPort at it, so the requests the app
 * sends to its fixed address all arrive here and that address is never called.
 */
package ottkdts;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class OttKdtsServer {

    /** The DES key the app and the server share (the app's Value.Constant.DESKEY). */
    private static final String KEY = "CHANGEME";
    private static final Path DIR = Paths.get("stubs", "ottkdts");

    /** What the server knows: client version, banners, about lines, customers and their records. */
    public final JsonObject data;
    private final HttpServer server;

    public OttKdtsServer() throws IOException {
        data = new Gson().fromJson(Files.readString(DIR.resolve("data.json")), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> p = params(ex);
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/ottKDTS/";
        JsonObject reply = new JsonObject();
        try {
            switch (name) {
                case "clientModify.action": {
                    JsonObject version = data.getAsJsonObject("clientVersion").deepCopy();
                    version.addProperty("fileUrl", base + version.get("fileUrl").getAsString());
                    reply.addProperty("result", "success");
                    reply.add("clientVersion", version);
                    break;
                }
                case "gundong.action": {
                    JsonArray banners = new JsonArray();
                    for (JsonElement e : data.getAsJsonArray("banners")) {
                        JsonObject banner = new JsonObject();
                        banner.addProperty("imgUrl", base + e.getAsJsonObject().get("img").getAsString());
                        banner.addProperty("pathUrl", base + e.getAsJsonObject().get("page").getAsString());
                        banners.add(banner);
                    }
                    reply.addProperty("result", "success");
                    reply.add("listGunDong", banners);
                    break;
                }
                case "aboutus.action": {
                    JsonArray lines = new JsonArray();
                    for (JsonElement e : data.getAsJsonArray("about")) {
                        JsonObject item = new JsonObject();
                        item.add("aboutContent", e);
                        lines.add(item);
                    }
                    reply.addProperty("result", "2".equals(p.get("flag")) ? "success" : "fail");
                    reply.addProperty("listSize", String.valueOf(lines.size()));
                    reply.add("listAbout", lines);
                    break;
                }
                case "findUser.action":
                    findUser(p, reply);
                    break;
                case "speedup.action":
                    speedup(p, reply);
                    break;
                case "tisuHistory.action":
                    history(p, reply);
                    break;
                default:
                    sendFile(ex, name);
                    return;
            }
        } catch (Exception e) {
            reply = new JsonObject();
            reply.addProperty("result", "fail");
            reply.addProperty("resDes", "请求有误：" + e.getMessage());
        }
        send(ex, 200, "text/plain; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void findUser(Map<String, String> p, JsonObject reply) throws Exception {
        JsonObject customer = find(p);
        if (customer == null) {
            reply.addProperty("result", "fail");
            reply.addProperty("resDes", "用户信息不匹配，请核对后重新输入");
            return;
        }
        int left = 3 - customer.getAsJsonArray("historyList").size();
        reply.addProperty("result", "success");
        reply.addProperty("resDes", left > 0 ? "本月还可提速" + left + "次" : "本月提速次数已用完");
        reply.addProperty("isTisu", left > 0 ? "1" : "0");
        reply.add("remark", customer.get("remark"));
        reply.add("userInfo", customer.get("userInfo"));
    }

    private void speedup(Map<String, String> p, JsonObject reply) throws Exception {
        String idcard = decrypt(p.get("idcard"));
        String kuandaiNum = decrypt(p.get("kuandaiNum"));
        for (JsonElement e : data.getAsJsonArray("customers")) {
            JsonObject customer = e.getAsJsonObject();
            JsonObject user = customer.getAsJsonObject("userInfo");
            if (!idcard.equals(customer.get("idcard").getAsString())
                    || !kuandaiNum.equals(user.get("kuandaiNum").getAsString())) {
                continue;
            }
            JsonArray records = customer.getAsJsonArray("historyList");
            if (records.size() >= 3) {
                reply.addProperty("result", "fail");
                reply.addProperty("resultDes", "本月三次提速体验已用完，请下月再试");
                return;
            }
            JsonObject record = new JsonObject();
            record.addProperty("speedupId", String.valueOf(records.size() + 1));
            record.addProperty("broadbandNumber", kuandaiNum);
            record.addProperty("speedupQianyueSpeed", decrypt(p.get("qianyueSpeed")));
            record.add("speedupTiyanSpeed", user.get("tiyanSpeed"));
            record.addProperty("speedupOperationFlag", "已提交");
            record.addProperty("speedupOperationDes", "提速申请处理中");
            record.addProperty("speedupOperationTime", 0);
            JsonArray newestFirst = new JsonArray();
            newestFirst.add(record);
            newestFirst.addAll(records);
            customer.add("historyList", newestFirst);
            reply.addProperty("result", "success");
            reply.addProperty("resultDes", "提速申请已提交，将在2小时内生效");
            return;
        }
        reply.addProperty("result", "fail");
        reply.addProperty("resultDes", "未找到该宽带用户");
    }

    private void history(Map<String, String> p, JsonObject reply) throws Exception {
        JsonObject customer = find(p);
        if (customer == null) {
            reply.addProperty("result", "fail");
            return;
        }
        JsonArray records = new JsonArray();
        for (JsonElement e : customer.getAsJsonArray("historyList")) {
            JsonObject record = e.getAsJsonObject().deepCopy();
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                if (field.getValue().getAsJsonPrimitive().isNumber()) { // days from today
                    record.addProperty(field.getKey(), LocalDate.now().plusDays(field.getValue().getAsInt()).toString());
                }
            }
            records.add(record);
        }
        String next = "";
        if (records.size() > 0 && records.get(0).getAsJsonObject().has("speedupEndDate")) {
            next = LocalDate.parse(records.get(0).getAsJsonObject().get("speedupEndDate").getAsString()).plusDays(1).toString();
        }
        reply.addProperty("result", "success");
        reply.addProperty("tiyanCount", String.valueOf(records.size()));
        reply.addProperty("listCount", String.valueOf(records.size()));
        reply.addProperty("nowDate", LocalDate.now().toString());
        reply.addProperty("nextTisuDate", next);
        reply.add("historyList", records);
    }

    /** The customer whose ID number, line (phoneType 1: fixed line, 2: broadband) and mobile, if sent, match. */
    private JsonObject find(Map<String, String> p) throws Exception {
        String idcard = decrypt(p.get("idcard"));
        String phone = decrypt(p.get("phoneNum"));
        String mobile = p.containsKey("mobileNum") ? decrypt(p.get("mobileNum")) : null;
        String line = "1".equals(p.get("phoneType")) ? "guhua" : "shangwangNum";
        for (JsonElement e : data.getAsJsonArray("customers")) {
            JsonObject customer = e.getAsJsonObject();
            if (idcard.equals(customer.get("idcard").getAsString())
                    && phone.equals(customer.getAsJsonObject("userInfo").get(line).getAsString())
                    && (mobile == null || mobile.equals(customer.get("mobile").getAsString()))) {
                return customer;
            }
        }
        return null;
    }

    /** DES (ECB, PKCS5 padding) with the shared 8-byte key over Base64 text, as the app sends it. */
    private static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "DES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> p = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void sendFile(HttpExchange ex, String name) throws IOException {
        Path file = DIR.resolve("files").resolve(name);
        if (name.isEmpty() || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".html") ? "text/html; charset=UTF-8" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
