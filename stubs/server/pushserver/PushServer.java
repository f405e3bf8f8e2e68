/*
 * PushServer: the small replacement of MobPush's push server (stubs/server), on 127.0.0.1.
 *
 * The app's MobPush transport (the first commit's com.mob.pushsdk.impl.PushSocketService, run by the
 * MobPush stand-in) first asks this server over HTTP for a token and a node (GET /connect?rid=&refresh=,
 * see the stand-in's core.PushApi, pointed here by the setting mobpush_url = httpUrl()), binds its
 * alias (GET /alias?rid=&alias=), reports opened messages (GET /opened?rid=&ids=; other paths: 404),
 * then talks UDP to the node:
 *   CONNECT  app -> server  26 bytes: 0x01, token bytes, zero padding
 *   CONNACK  server -> app  0x02, length (2 bytes, big-endian), payload: empty = accepted, else JSON
 *                           {"status": 4006} (unknown token: the app asks for a fresh one)
 *   PING     app -> server  1 byte 0x03
 *   PINGACK  server -> app  0x04, length 0 (or a JSON error as above, 4007 = address not connected)
 *   PUSH     server -> app  0x05, length, UTF-8 JSON {"id", "type": "custom", "content", "extras": {...}}
 * push(alias, json) (the backend's PushSender hook) sends a custom message with those extras to every
 * connected device bound to the alias.
 *
 * Started by the tests beside the backend (AppTestBase), or from the command line together with the
 * backend:  java -cp <classes>:<gson.jar> pushserver.PushServer [backendPort] [pushHttpPort]
 */
package pushserver;

import backend.Backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class PushServer implements Backend.PushSender {

    /** One app install (registration id), its token, alias and UDP address once connected. */
    private static final class Device {
        String token;
        String alias = "";
        SocketAddress address;
    }

    private final Map<String, Device> devices = new HashMap<>();
    private final DatagramSocket udp;
    private final HttpServer http;
    private final AtomicLong ids = new AtomicLong(1);

    private PushServer(int httpPort) throws IOException {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        udp = new DatagramSocket(new InetSocketAddress(lo, 0));
        http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
        http.createContext("/", this::handle);
        http.start();
        Thread t = new Thread(this::receive, "push-udp");
        t.setDaemon(true);
        t.start();
    }

    /** Starts the server on 127.0.0.1 (HTTP on httpPort, 0 = any; UDP on any free port). */
    public static PushServer start(int httpPort) {
        try {
            return new PushServer(httpPort);
        } catch (IOException e) {
            throw new IllegalStateException("push server could not start", e);
        }
    }

    /** The value of the app's setting mobpush_url. */
    public String httpUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        udp.close();
    }

    /** True when a device bound to the alias has connected. */
    public synchronized boolean isOnline(String alias) {
        for (Device d : devices.values()) if (d.alias.equals(alias) && d.address != null) return true;
        return false;
    }

    @Override
    public void push(String alias, String json) {
        JsonObject msg = new JsonObject();
        msg.addProperty("id", "m" + ids.getAndIncrement());
        msg.addProperty("type", "custom");
        msg.addProperty("content", "");
        msg.add("extras", JsonParser.parseString(json == null || json.isEmpty() ? "{}" : json));
        byte[] packet = packet(5, new Gson().toJson(msg).getBytes(StandardCharsets.UTF_8));
        List<SocketAddress> to = new ArrayList<>();
        synchronized (this) {
            for (Device d : devices.values()) if (d.alias.equals(alias) && d.address != null) to.add(d.address);
        }
        for (SocketAddress a : to) send(packet, a);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath();
        String rid = q.getOrDefault("rid", "");
        String answer;
        int code = 200;
        synchronized (this) {
            Device d = devices.get(rid);
            if (rid.isEmpty()) {
                answer = "{\"status\":400}";
            } else if (path.equals("/connect")) {
                if (d == null) devices.put(rid, d = new Device());
                if (d.token == null || "1".equals(q.get("refresh"))) {
                    d.token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                    d.address = null;
                }
                Map<String, Object> node = new LinkedHashMap<>();
                node.put("ip", "127.0.0.1");
                node.put("port", udp.getLocalPort());
                node.put("heartSpaceTime", 180);
                node.put("serverCloseSpace", 11);
                node.put("reportAckTime", 60);
                node.put("reConnectTime", 30);
                node.put("relevanceActive", 1);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("token", d.token);
                m.put("nodes", List.of(node));
                answer = new Gson().toJson(m);
            } else if (path.equals("/alias")) {
                if (d == null) devices.put(rid, d = new Device());
                d.alias = q.getOrDefault("alias", "");
                answer = "{\"status\":200}";
            } else if (path.equals("/opened")) {
                answer = "{\"status\":200}";
            } else {
                code = 404;
                answer = "{\"status\":404}";
            }
        }
        byte[] b = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---------------------------------------------------------------- UDP

    private void receive() {
        byte[] buf = new byte[1024];
        while (!udp.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                udp.receive(p);
            } catch (IOException e) {
                continue;
            }
            int type = buf[0] & 0xff;
            if (type == 1) {
                int end = 1;
                while (end < p.getLength() && buf[end] != 0) end++;
                String token = new String(buf, 1, end - 1, StandardCharsets.UTF_8);
                boolean known = false;
                synchronized (this) {
                    for (Device d : devices.values()) {
                        if (token.equals(d.token)) {
                            d.address = p.getSocketAddress();
                            known = true;
                        }
                    }
                }
                send(known ? packet(2, new byte[0]) : packet(2, "{\"status\":4006}".getBytes(StandardCharsets.UTF_8)), p.getSocketAddress());
            } else if (type == 3) {
                boolean known = false;
                synchronized (this) {
                    for (Device d : devices.values()) if (p.getSocketAddress().equals(d.address)) known = true;
                }
                send(known ? packet(4, new byte[0]) : packet(4, "{\"status\":4007}".getBytes(StandardCharsets.UTF_8)), p.getSocketAddress());
            }
        }
    }

    private static byte[] packet(int type, byte[] payload) {
        byte[] b = new byte[3 + payload.length];
        b[0] = (byte) type;
        b[1] = (byte) (payload.length >> 8);
        b[2] = (byte) payload.length;
        System.arraycopy(payload, 0, b, 3, payload.length);
        return b;
    }

    private void send(byte[] b, SocketAddress to) {
        try {
            udp.send(new DatagramPacket(b, b.length, to));
        } catch (IOException e) {
            System.err.println("push server: send failed: " + e);
        }
    }

    public static void main(String[] args) {
        Backend b = Backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        PushServer p = start(args.length > 1 ? Integer.parseInt(args[1]) : 8090);
        Backend.pushSender = p;
        System.out.println("backend listening, base URL " + b.baseUrl() + " ; push server (mobpush_url) " + p.httpUrl());
    }
}
