/* Stand-in of the app's backend, for tests and local runs: a small HTTP server on loopback, on the JDK's own
 * com.sun.net.httpserver. It answers the endpoints the model classes call (/mobile/<Controller>/<func>, the
 * shop API under /api/v1/...) and the bank card check, serves plain HTML for /Wap/... pages, the protocol and
 * instruction pages and the music upload page, small PNG and WAV files for the image and music URLs in its data,
 * and stores uploads. Its data comes from seed.json and is kept in memory while it runs.
 * Alone: java -cp <this folder or test-classes>:<gson jar> backend.Backend [port]   (port 8099 by default) */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class Backend extends Shop {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        load("http://127.0.0.1:" + server.getAddress().getPort());
        routes();
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on the given port (0 = a free one). */
    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port ; the app's API_HOST_PRE is url()/mobile and its shop base url()/api/v1. */
    public String url() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code the stand-in keeps for a phone (the one a person would receive), or null. */
    public synchronized String smsCode(String phone) {
        return sms.get(phone);
    }

    /** The staff's review of the member's authentication request: passed (auth_state 2) or rejected (-1). */
    public synchronized void reviewAuth(String phone, boolean passed) {
        put(one("members", "member_mobile", phone), "auth_state", passed ? 2 : -1);
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Backend stand-in at " + b.url() + "  (app: -Dqudancing.host=127.0.0.1:" + b.port()
                + " -Dqudancing.shop=" + b.url() + "/api/v1 -Dqudancing.cardinfo=" + b.url() + ")");
    }

    private synchronized void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            byte[] body = readAll(x.getRequestBody());
            if (path.startsWith("/img/")) send(x, 200, "image/png", png(path.hashCode()));
            else if (path.startsWith("/music/")) send(x, 200, "audio/wav", wav());
            else if (path.startsWith("/video/")) send(x, 200, "video/mp4", new byte[0]);
            else if (path.startsWith("/files/")) {
                byte[] f = files.get(path);
                send(x, f == null ? 404 : 200, "application/octet-stream", f == null ? new byte[0] : f);
            } else if (path.startsWith("/upload")) upload(x, path, body);
            else if (path.equals("/mobile/music/upload")) musicUpload(x, body);
            else if (path.equals("/validateAndCacheCardInfo.json")) {
                send(x, 200, "application/json; charset=utf-8", GSON.toJson(cardInfo(params(x, body).getOrDefault("cardNo", ""))).getBytes(StandardCharsets.UTF_8));
            }
            else if (path.regionMatches(true, 0, "/Wap/", 0, 5) || path.matches("/mobile/UserHelp/(protocol|instruction)")) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h1>"
                        + path.substring(path.indexOf('/', 1) + 1) + "</h1><p>Stand-in page.</p></body></html>";
                send(x, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else answer(x, path, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void answer(HttpExchange x, String path, byte[] body) throws IOException {
        JsonObject out = new JsonObject();
        Route route = routes.get(path);
        Req r = new Req(params(x, body));
        r.key = r.s("key");
        String id = keys.get(r.key);
        r.me = id == null ? null : one("members", "member_id", id);
        try {
            if (route == null) throw fail("未知接口 " + path);
            put(out, "datas", route.run(r));
            out.addProperty("state", 1);
            out.addProperty("error", "");
        } catch (Fail f) {
            out.addProperty("state", f.state);
            out.addProperty("datas", f.getMessage());
            out.addProperty("error", f.getMessage());
        }
        send(x, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** PUT or POST of raw bytes (or multipart) to /upload/<dir>/<name>: stored, answered with its URL as plain text. */
    private void upload(HttpExchange x, String path, byte[] body) throws IOException {
        String type = x.getRequestHeaders().getFirst("Content-Type");
        String url;
        if (type != null && type.startsWith("multipart/")) {
            Map<String, String> p = new LinkedHashMap<>();
            url = multipart(type, body, p);
        } else {
            url = store(path.length() > 8 ? path.substring(8) : "file", body);
        }
        send(x, url == null ? 400 : 200, "text/plain; charset=utf-8", (url == null ? "no file" : url).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The page that MusicUploadActivity sends the member to, opened in a computer's browser: a form in which the member signs in
     * with phone and password, names the song and picks its file. Its POST stores the file and adds the song to the member's cloud music.
     */
    private void musicUpload(HttpExchange x, byte[] body) throws IOException {
        String note = "";
        if ("POST".equals(x.getRequestMethod())) {
            Map<String, String> p = params(x, body);
            JsonObject m = byPhone(p.getOrDefault("phone", ""));
            String name = p.getOrDefault("music_name", "").trim(), file = p.getOrDefault("file", "");
            byte[] bytes = file.startsWith(base) ? files.get(file.substring(base.length())) : null;
            if (m == null || !s(m, "member_passwd").equals(p.get("password"))) note = "账号或密码错误";
            else if (name.isEmpty() || bytes == null || bytes.length == 0) note = "请填写歌名并选择文件";
            else {
                JsonObject song = insert("music", "music_id", obj("member_id", s(m, "member_id"), "music_name", name, "mc_id", 0, "mc_name", "",
                        "music_image", base + "/img/music_cloud.png", "music_file", file, "ma_id", 0, "ma_name", "", "music_collect_num", 0,
                        "music_share_num", 0, "music_play_num", 0, "is_new", 1));
                put(song, "share_url", base + "/Wap/Music/share?music_id=" + s(song, "music_id"));
                note = "上传成功：" + name;
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>上传音乐</title></head><body><h1>上传音乐</h1><p>" + note + "</p>"
                + "<form method=\"post\" enctype=\"multipart/form-data\"><p>手机号 <input name=\"phone\"></p><p>密码 <input type=\"password\" name=\"password\"></p>"
                + "<p>歌名 <input name=\"music_name\"></p><p><input type=\"file\" name=\"file\" accept=\"audio/*\"></p><p><button>上传</button></p></form></body></html>";
        send(x, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The bank card check of MemberModel.getBankCardType: the bank whose prefix (the seed's card_bins) starts the number, or not found. */
    private JsonObject cardInfo(String cardNo) {
        for (JsonObject b : rows("card_bins")) if (cardNo.startsWith(s(b, "bin"))) {
            return obj("bank", s(b, "bank"), "validated", true, "stat", "ok", "cardType", s(b, "card_type"), "key", cardNo, "messages", new JsonArray());
        }
        JsonArray messages = new JsonArray();
        messages.add(obj("name", "cardNo", "errorCodes", "CARD_BIN_NOT_MATCH"));
        return obj("validated", false, "stat", "ok", "key", cardNo, "messages", messages);
    }

    private String store(String name, byte[] bytes) {
        String path = "/files/" + (System.nanoTime() % 1000000) + "/" + name.replaceAll("[^A-Za-z0-9._/-]", "_");
        files.put(path, bytes);
        return base + path;
    }

    private Map<String, String> params(HttpExchange x, byte[] body) {
        Map<String, String> p = new LinkedHashMap<>();
        form(x.getRequestURI().getRawQuery(), p);
        String type = x.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) multipart(type, body, p);
        else form(new String(body, StandardCharsets.UTF_8), p);
        return p;
    }

    private static void form(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) return;
        try {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads the text fields into p; each file part is stored and its URL put in p. Returns the last file URL. */
    private String multipart(String type, byte[] body, Map<String, String> p) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1), url = null;
        for (String part : all.split(Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep), data = part.substring(sep + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) p.put(name.group(1), url = store(file.group(1), bytes));
            else p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
        return url;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int k; (k = in.read(buf)) > 0; ) out.write(buf, 0, k);
        return out.toByteArray();
    }

    private static void send(HttpExchange x, int code, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(bytes);
        }
    }

    /** An 8x8 PNG of one colour taken from the seed (so different images look different). */
    static byte[] png(int seed) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 8; y++) {
            raw.write(0);
            for (int i = 0; i < 8; i++) {
                raw.write(seed >> 16 & 255);
                raw.write(seed >> 8 & 255);
                raw.write(seed & 255);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(8).putInt(8).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        o.writeInt((int) crc.getValue());
    }

    /** Half a second of a quiet 440 Hz tone: 8 kHz, 8-bit mono PCM WAV. */
    static byte[] wav() {
        int n = 4000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 20 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        return b.array();
    }
}
