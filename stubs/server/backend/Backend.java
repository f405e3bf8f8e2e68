/*
 * Backend: the small working replacement of the app's backend server (stubs/server).
 *
 * The real service behind My_Application's base URL can't be had, so this plain-Java server answers
 * every endpoint the app posts to (see ../shared/API.md): form posts (urlencoded or multipart) to
 * /change/NAME, JSON objects back. Data lives in memory (Store), uploads in a temp folder served under
 * /static/up/, reference images (categories, topics, subjects) are generated placeholders under
 * /static/img/, the update package (version.json's url) an empty zip. Reference data ships beside this
 * file: categories.json, version.json, seed.json.
 *
 * Started by the tests in their JVM (Backend.start(0)) or from the command line:
 *   java -cp <classes>:<gson.jar> backend.Backend [port]      (default port 8080, 127.0.0.1 only)
 *
 * Staff actions (review of plans, products and consignments, the platform's steps in an order,
 * refunds) have no endpoint in the app: this server approves them at once. Payments, which the app
 * makes in its payment screen, are reported by that screen through /change/payNotify.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class Backend {

    /** Delivers a push (the extras as a JSON object, e.g. {"data":"jh_0"}) to a MobPush alias. */
    public interface PushSender {
        void push(String alias, String json);
    }

    /** Set by whoever supplies pushes (null = no pushes are sent). */
    public static volatile PushSender pushSender;

    /** An uploaded file of a multipart request. */
    static final class Upload {
        final String fileName;
        final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** One request: its params (missing = "") and uploaded files. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();

        String p(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final File uploadDir;
    private final Api api;
    /** The reference images ("img/x.png") this server has named in its answers: the ones it serves. */
    private final java.util.Set<String> refImages = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private Backend(int port) throws IOException {
        uploadDir = Files.createTempDirectory("backend-uploads").toFile();
        uploadDir.deleteOnExit();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api = new Api(this);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port). */
    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL the app prefixes to endpoint names, e.g. http://127.0.0.1:8080/change/ */
    public String baseUrl() {
        return root() + "change/";
    }

    String root() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        File[] files = uploadDir.listFiles();
        if (files != null) for (File f : files) f.delete();
        uploadDir.delete();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Backend b = start(port);
        System.out.println("backend listening, base URL " + b.baseUrl());
    }

    void push(String uid, Map<String, Object> extras) {
        PushSender s = pushSender;
        if (s == null) return;
        try {
            s.push("push_uid_" + uid, GSON.toJson(extras));
        } catch (RuntimeException e) {
            System.err.println("backend: push failed: " + e);
        }
    }

    /** Stores an upload and returns its absolute URL on this server. */
    String saveUpload(Upload u) throws IOException {
        String ext = "";
        if (u.fileName != null) {
            int dot = u.fileName.lastIndexOf('.');
            if (dot >= 0 && u.fileName.length() - dot <= 6) ext = u.fileName.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
        }
        if (ext.isEmpty()) ext = ".jpg";
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        Files.write(new File(uploadDir, name).toPath(), u.data);
        return root() + "static/up/" + name;
    }

    /** Absolute URL of a reference image named in a data file ("img/x.png") or an upload. */
    String abs(String url) {
        if (url == null || url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")) return url == null ? "" : url;
        if (url.startsWith("img/")) refImages.add(url);
        return root() + "static/" + url;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/static/")) {
                serveStatic(ex, path.substring("/static/".length()));
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1).trim();
            Req req = parse(ex);
            String body;
            Map<String, Object> answer;
            synchronized (api) {
                answer = api.call(name, req);
            }
            if (answer == null) {
                send(ex, 404, "application/json", ("{\"flag\":\"0\",\"msg\":\"no such endpoint: " + name + "\"}").getBytes(StandardCharsets.UTF_8));
                return;
            }
            body = GSON.toJson(answer);
            send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json", ("{\"flag\":\"0\",\"msg\":\"server error\"}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private void serveStatic(HttpExchange ex, String rel) throws IOException {
        if (rel.contains("..")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        ex.getRequestBody().readAllBytes();
        if (rel.startsWith("up/")) {
            File f = new File(uploadDir, rel.substring(3));
            if (f.isFile()) {
                String n = f.getName().toLowerCase();
                String type = n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : "image/jpeg";
                send(ex, 200, type, Files.readAllBytes(f.toPath()));
                return;
            }
        } else if (refImages.contains(rel)) {
            send(ex, 200, "image/png", placeholder(rel));
            return;
        } else if (rel.equals(api.versionUrl())) { // the update package named by queryversion
            send(ex, 200, "application/vnd.android.package-archive", emptyZip());
            return;
        }
        send(ex, 404, "text/plain", new byte[0]);
    }

    /** A plain coloured 64x64 PNG, the colour taken from the name, for reference images (no AWT). */
    private static byte[] placeholder(String name) throws IOException {
        int h = name.hashCode(), size = 64;
        byte r = (byte) (100 + (h & 0x7f)), g = (byte) (100 + ((h >> 8) & 0x7f)), bl = (byte) (100 + ((h >> 16) & 0x7f));
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                raw[i++] = r;
                raw[i++] = g;
                raw[i++] = bl;
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static byte[] emptyZip() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            z.closeEntry();
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- request parsing

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) parseForm(q, r);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, type, r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r);
        }
        return r;
    }

    private static void parseForm(String s, Req r) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            r.params.put(dec(k), dec(v));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseMultipart(byte[] body, String type, Req r) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) {
                pos = next;
                continue;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, end));
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (name != null) {
                if (fileName != null) r.files.put(name, new Upload(fileName, data));
                else r.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) {
                    String v = part.substring(key.length() + 1);
                    if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                    return v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
