// Stands in for the game's account/purchase/content server: the account endpoints HttpUtils posts
// to (accounts in memory, appkey checked), the purchase report, and files from a folder with
// Range. Binds loopback (127.0.0.1) only.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
    /** Purchase reports received, in order. */
    public final List<JSONObject> purchases = Collections.synchronizedList(new ArrayList<>());
    /** Range header values seen on GETs, in order. */
    public final List<String> ranges = Collections.synchronizedList(new ArrayList<>());

    private final Path root;
    private final int gameid;
    private final String secretkey;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    // username -> {password, email, uid}
    private final Map<String, String[]> accounts = new HashMap<>();
    // "fb:" + fbid or "gg:" + google email -> uid
    private final Map<String, String> social = new HashMap<>();
    private int lastUid = 10000;

    public GameServer(File root, int port, int gameid, String secretkey) throws IOException {
        this.root = root.toPath().toAbsolutePath().normalize();
        this.gameid = gameid;
        this.secretkey = secretkey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if ("POST".equals(ex.getRequestMethod())) post(ex);
            else file(ex);
        } catch (RuntimeException e) {
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private void post(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JSONObject in, out;
        try {
            in = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            out = answer(path.substring(1), in);
        } catch (JSONException e) {
            ex.sendResponseHeaders(400, -1);
            return;
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    private synchronized JSONObject answer(String path, JSONObject in) throws JSONException {
        String first;
        switch (path) {
            case "login/reg.php": case "login/login_normal.php": case "login/change_psw.php":
                first = in.optString("username"); break;
            case "login/login_fb.php": first = in.optString("fbid"); break;
            case "login/login_google.php": first = in.optString("googleemail"); break;
            case "login/forget_psw.php": first = in.optString("email"); break;
            case "purchase/pur.php": first = in.optString("uid"); break;
            default: return null;
        }
        String signed = first + gameid;
        if (path.equals("purchase/pur.php")) signed += in.optString("amount") + in.optString("orderid");
        JSONObject out = new JSONObject();
        if (in.optInt("gameid", -1) != gameid
                || !md5(signed + in.optString("timestamp") + secretkey).equals(in.optString("appkey")))
            return out.put("result", 10);
        String user = in.optString("username"), psw = in.optString("password");
        String[] acc = accounts.get(user);
        int result = 0;
        switch (path) {
            case "login/reg.php":
                String email = in.optString("email");
                if (!okLength(user)) result = 1;
                else if (!okLength(psw)) result = 2;
                else if (!email.contains("@") || !email.contains(".")) result = 3;
                else if (acc != null) result = 4;
                else accounts.put(user, new String[] {psw, email, String.valueOf(++lastUid)});
                break;
            case "login/login_normal.php":
                if (acc == null) result = 7;
                else if (!acc[0].equals(psw)) result = 8;
                else out.put("uid", acc[2]);
                break;
            case "login/change_psw.php":
                String newPsw = in.optString("newpassword");
                if (acc == null || !acc[0].equals(psw)) result = 8;
                else if (!okLength(newPsw)) result = 2;
                else acc[0] = newPsw;
                break;
            case "login/login_fb.php":
            case "login/login_google.php":
                String id = (path.endsWith("fb.php") ? "fb:" : "gg:") + first;
                String uid = social.get(id);
                out.put("isnew", uid == null ? 1 : 0);
                if (uid == null) social.put(id, uid = String.valueOf(++lastUid));
                out.put("uid", uid);
                break;
            case "login/forget_psw.php":
                result = 12;
                for (String[] a : accounts.values()) if (a[1].equals(first)) result = 0;
                break;
            default:
                purchases.add(in);
        }
        return out.put("result", result);
    }

    private void file(HttpExchange ex) throws IOException {
        Path p = root.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
        File f = p.toFile();
        if (!p.startsWith(root) || !f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        boolean get = "GET".equals(ex.getRequestMethod());
        String range = ex.getRequestHeaders().getFirst("Range");
        long len = f.length(), start = 0;
        int code = 200;
        if (get && range != null) {
            ranges.add(range);
            start = Math.min(len, Long.parseLong(range.substring(range.indexOf('=') + 1, range.indexOf('-'))));
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (len - 1) + "/" + len);
        }
        long n = len - start;
        ex.getResponseHeaders().set("Content-Length", String.valueOf(n));
        ex.sendResponseHeaders(code, !get || n == 0 ? -1 : n);
        if (get && n > 0) {
            try (InputStream in = new FileInputStream(f)) {
                in.skipNBytes(start);
                in.transferTo(ex.getResponseBody());
            }
        }
    }

    private static boolean okLength(String s) {
        return s.length() >= 6 && s.length() <= 18;
    }

    static String md5(String s) {
        byte[] b = new byte[s.length()];
        for (int i = 0; i < b.length; i++) b[i] = (byte) s.charAt(i);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        GameServer s = new GameServer(new File(args[0]), Integer.parseInt(args[1]),
                Integer.parseInt(args[2]), args[3]);
        s.start();
        System.out.println("http://127.0.0.1:" + s.port() + "/");
    }
}
