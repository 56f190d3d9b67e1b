// A stand-in for the game's PHP server: answers FILE.php?select=... on ports 80 (http) and 443 (https), stores uploads
// and serves images, on 127.0.0.1 (the hosts file stubs/hosts points the game's hosts here). Data: GameData.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {

    static final String DIR = "stubs/gameserver/";
    static final char[] STORE_PASS = "gameserver".toCharArray();
    static final File UPLOADS = new File("target/gameserver-uploads");

    private static GameData data;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("game server stand-in listening on 127.0.0.1:80 and :443");
    }

    /** For tests: starts both servers on daemon threads unless something already listens on 127.0.0.1:443. */
    public static synchronized void ensureStarted() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", 443), 500);
            return;
        } catch (Exception notRunning) {
            // start below
        }
        Exception[] failure = new Exception[1];
        // servers started from a daemon thread get daemon dispatcher threads
        Thread t = new Thread(() -> {
            try {
                start();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw new IllegalStateException("game server stand-in did not start", failure[0]);
        }
    }

    static void start() throws Exception {
        data = new GameData(DIR + "seed.sql");
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gameserver");
            t.setDaemon(true);
            return t;
        });
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR + "server.p12")) {
            ks.load(in, STORE_PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASS);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", GameServer::handle);
            server.setExecutor(pool);
            server.start();
        }
    }

    static void handle(HttpExchange ex) {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getRawPath();
            String name = decode(path.substring(path.lastIndexOf('/') + 1));
            if (!name.endsWith(".php")) {
                sendFile(ex, name);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
            }
            String reply;
            if (name.equals("BA_UPLOAD.php") || name.equals("upload.php") || name.equals("photouploadcheck.php")) {
                reply = upload(ex, body, name.equals("photouploadcheck.php"));
            } else {
                reply = data.answer(name, params);
            }
            if (reply == null) {
                send(ex, 404, "unknown call".getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
            } else {
                send(ex, 200, reply.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, new byte[0], "text/plain");
            } catch (Exception ignored) {
                // connection gone
            }
        } finally {
            ex.close();
        }
    }

    static String decode(String raw) {
        try {
            return URLDecoder.decode(raw, "UTF-8");
        } catch (Exception e) {
            return raw;
        }
    }

    static void send(HttpExchange ex, int code, byte[] bytes, String type) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** An uploaded file if there is one of that name, else a seed image from stubs/gameserver/img/. */
    static void sendFile(HttpExchange ex, String name) throws Exception {
        File f = new File(name).getName().equals(name) && !name.startsWith(".") ? new File(UPLOADS, name) : null;
        if (f != null && !f.isFile()) {
            f = new File(DIR + "img", name);
        }
        if (f == null || !f.isFile()) {
            send(ex, 404, "no such file".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        String lower = name.toLowerCase();
        send(ex, 200, Files.readAllBytes(f.toPath()), lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream");
    }

    /** Stores the file part of a multipart upload; photouploadcheck.php grades the photo by its colours. */
    static String upload(HttpExchange ex, byte[] body, boolean check) throws Exception {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int fn = text.indexOf("filename=\"");
        if (b < 0 || fn < 0) {
            return check ? "[]" : "0";
        }
        String name = new File(text.substring(fn + 10, text.indexOf('"', fn + 10))).getName();
        int start = text.indexOf("\r\n\r\n", fn) + 4;
        int end = text.lastIndexOf("\r\n--" + type.substring(b + 9).trim());
        if (name.isEmpty() || name.startsWith(".") || start < 4 || end < start) {
            return check ? "[]" : "0";
        }
        UPLOADS.mkdirs();
        byte[] file = java.util.Arrays.copyOfRange(body, start, end);
        Files.write(new File(UPLOADS, name).toPath(), file);
        return check ? grade(file) : "1";
    }

    /** Labels a photo with the colour most of its pixels are nearest to: [{score, description}]. */
    static String grade(byte[] file) throws Exception {
        java.awt.image.BufferedImage img = ImageIO.read(new ByteArrayInputStream(file));
        if (img == null) {
            return "[]";
        }
        String[] names = {"red", "green", "blue", "yellow", "white", "black", "gray"};
        int[] rgb = {0xff0000, 0x00a000, 0x0000ff, 0xffff00, 0xffffff, 0x000000, 0x808080};
        int[] count = new int[names.length];
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int p = img.getRGB(x, y), best = 0;
                long bestD = Long.MAX_VALUE;
                for (int i = 0; i < rgb.length; i++) {
                    long dr = (p >> 16 & 255) - (rgb[i] >> 16 & 255), dg = (p >> 8 & 255) - (rgb[i] >> 8 & 255),
                            db = (p & 255) - (rgb[i] & 255);
                    if (dr * dr + dg * dg + db * db < bestD) {
                        bestD = dr * dr + dg * dg + db * db;
                        best = i;
                    }
                }
                count[best]++;
            }
        }
        StringBuilder sb = new StringBuilder("[");
        long total = (long) img.getWidth() * img.getHeight();
        for (int i = 0; i < names.length; i++) {
            long pct = Math.min(99, count[i] * 100 / total);
            if (pct > 0) {
                sb.append(sb.length() > 1 ? "," : "").append(String.format("{\"score\":\"0.%02d\",\"description\":\"%s\"}", pct, names[i]));
            }
        }
        return sb.append("]").toString();
    }
}
