// Stand-in for the app's back end: every https://<host>.example/app.php/<group>/<action> the app
// calls (over plain http app.php answers 403: user ids and tokens travel only over TLS), plus the files, pages and downloads it opens by URL. One plain program (JDK httpserver + Gson)
// answering from its own memory (Store). This file: transport, routing, request parsing, files.
// Start: mvn -q compile exec:java [-Dstub.ip=127.0.0.N]; args: [key store], properties stub.ip,
// stub.keystore, stub.data (reference data), stub.apk (file served as the update download; default
// stubs/server/app.apk, a placeholder that is no build of the app).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    interface Api {
        Map<String, Object> call(Req r);
    }

    private static final Map<String, Api> ROUTES = new HashMap<>();
    private static final Map<String, Boolean> OPEN = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static File files;

    /** open = callable without user_id/token; otherwise the caller must be logged in (Req.me). */
    static void route(String path, boolean open, Api api) {
        ROUTES.put(path, api);
        OPEN.put(path, open);
    }

    public static void main(String[] args) throws Exception {
        String ip = System.getProperty("stub.ip", "127.0.0.1");
        String keyStore = args.length > 0 ? args[0] : System.getProperty("stub.keystore", "target/stub-tls/server.p12");
        Store.load(dataFile());
        AccountApi.routes();
        ProfileApi.routes();
        SettingsApi.routes();
        NewsApi.routes();
        SocialApi.routes();
        JobsApi.routes();
        VersionApi.routes();
        files = Files.createTempDirectory("stub-files").toFile();
        files.deleteOnExit();

        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 50);
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", StubServer::handle);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("stub server listening on " + ip + ":80 and :443");
    }

    /** stub.data, else stubs/server/reference-data.json under the working dir or the project of these classes. */
    private static File dataFile() throws Exception {
        String p = System.getProperty("stub.data");
        if (p != null) return new File(p);
        File f = new File("stubs/server/reference-data.json");
        if (f.exists()) return f;
        File classes = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        return new File(classes.getParentFile().getParentFile(), "stubs/server/reference-data.json");
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/app.php/") && !(ex instanceof HttpsExchange)) {
                send(ex, 403, "text/plain", "app.php answers over https only".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/app.php/")) {
                Req r = new Req(ex, files);
                String action = path.substring("/app.php/".length()).replaceAll("/+$", "");
                Api api = ROUTES.get(action);
                Map<String, Object> out;
                synchronized (Store.class) {
                    r.me = Store.login(r.get("user_id"), r.get("token"));
                    if (api == null) out = Store.fail("404", "没有该接口");
                    else if (r.me == null && !OPEN.get(action)) out = Store.fail("401", "请重新登录");
                    else out = api.call(r);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                sendFile(ex, new File(files, new File(path).getName()));
            } else if (path.equals("/download/app.apk")) {
                String apk = System.getProperty("stub.apk");
                sendFile(ex, apk != null ? new File(apk) : new File(dataFile().getParentFile(), "app.apk"));
            } else {
                String page;
                synchronized (Store.class) {
                    page = page(path);
                }
                if (page == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, path.endsWith(".doc") ? "application/msword" : "text/html; charset=utf-8",
                        page.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** The pages the app opens by URL: a résumé document, a shared news page, a site text page. */
    private static String page(String path) {
        Matcher m = Pattern.compile("/(resume|share/news|User/webInfo/cid)/(\\d+)\\.(doc|html)").matcher(path);
        if (!m.matches()) return null;
        if (m.group(1).equals("resume")) return ProfileApi.resume(m.group(2));
        if (m.group(1).equals("share/news")) return NewsApi.share(m.group(2));
        return Store.webInfo(m.group(2));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A stored file, whole or the part a "Range: bytes=a-[b]" header asks for (downloads resume). */
    private static void sendFile(HttpExchange ex, File f) throws IOException {
        if (!f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = f.getName().toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        long len = f.length(), from = 0, to = len - 1;
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        boolean part = m.find() && Long.parseLong(m.group(1)) < len;
        if (part) {
            from = Long.parseLong(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(part ? 206 : 200, to - from + 1 == 0 ? -1 : to - from + 1);
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            byte[] buf = new byte[8192];
            for (long left = to - from + 1; left > 0; ) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) break;
                out.write(buf, 0, n);
                left -= n;
            }
        }
    }

    /** One request: its parameters (query + urlencoded or multipart body) and uploaded files. */
    static final class Req {
        private final Map<String, String> params = new HashMap<>();
        private final Map<String, String> fileUrls = new HashMap<>();
        final String host;
        Store.Row me;

        Req(HttpExchange ex, File dir) throws IOException {
            String h = ex.getRequestHeaders().getFirst("Host");
            host = "http://" + (h == null ? "localhost" : h.replaceAll(":(80|443)$", ""));
            form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("multipart/") && b.find()) multipart(body, b.group(1), dir);
            else form(new String(body, StandardCharsets.UTF_8));
        }

        /** The value sent, trimmed, or "" when absent. */
        String get(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return !get(k).isEmpty();
        }

        /** URL of the file uploaded under this part name, or null. */
        String file(String k) {
            return fileUrls.get(k);
        }

        Map<String, String> files() {
            return fileUrls;
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] b, String boundary, File dir) throws IOException {
            byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(b, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
            while (pos >= 0) {
                int start = pos + delim.length - 2;
                if (start + 1 >= b.length || b[start] == '-') break;
                start += 2;
                int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int end = indexOf(b, delim, head + 4);
                if (head < 0 || end < 0) break;
                String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("name=\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(headers);
                Matcher fileName = Pattern.compile("filename=\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(headers);
                if (name.find()) {
                    String k = name.group(1).replace("\\\"", "\"");
                    if (!fileName.find()) {
                        params.put(k, new String(b, head + 4, end - head - 4, StandardCharsets.UTF_8));
                    } else if (end > head + 4) {
                        String fn = fileName.group(1);
                        String ext = fn.matches(".*\\.\\w{1,5}") ? fn.substring(fn.lastIndexOf('.')).toLowerCase() : "";
                        String stored = UUID.randomUUID().toString().replace("-", "") + ext;
                        File f = new File(dir, stored);
                        Files.write(f.toPath(), Arrays.copyOfRange(b, head + 4, end));
                        f.deleteOnExit();
                        fileUrls.put(k, host + "/files/" + stored);
                    }
                }
                pos = end + 2;
            }
        }

        private static int indexOf(byte[] b, byte[] p, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= b.length - p.length; i++) {
                for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
