package com.melderio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the company's web hosts (test support). The app's URLs carry no port, and all the
 * `.example` names map to loopback through stubs/hosts, so one server on port 80 serves every
 * http:// host and one on 443 every https:// host (api.example, app.example). For 443 it makes a
 * self-signed key once (keytool, in java.io.tmpdir) and, unless the JVM already names a trust
 * store, sets javax.net.ssl.trustStore to it, so the app's OkHttp trusts it in-process.
 * Uploads (any other POST/PUT) are kept and served back by the path the reply names; *.html
 * pages and a site's front page are plain placeholders; pay endpoints answer unpaid.
 */
public class StubHttp {
    static final String STORE_PASSWORD = "changeit";
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC");

    /** Uploaded files by the path the upload reply gave. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Answers an area puts on a path (body in, JSON out); a null answer falls through to the ones below. */
    public final Map<String, java.util.function.Function<String, String>> routes = new ConcurrentHashMap<>();
    private final AtomicInteger uploadCount = new AtomicInteger();
    private HttpServer http;
    private HttpsServer https;

    /** Starts what it can; a port it cannot bind is logged and skipped. */
    public void start(int httpPort, int httpsPort) {
        InetAddress lo = InetAddress.getLoopbackAddress();
        try {
            http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
            http.createContext("/", this::serve);
            http.start();
        } catch (IOException e) {
            StubServer.log("http :" + httpPort + " not started: " + e);
        }
        try {
            File keys = keyStore();
            https = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keys)));
            https.createContext("/", this::serve);
            https.start();
            if (System.getProperty("javax.net.ssl.trustStore") == null) {
                System.setProperty("javax.net.ssl.trustStore", keys.getPath());
                System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            }
        } catch (Exception e) {
            StubServer.log("https :" + httpsPort + " not started: " + e);
        }
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        http = null;
        https = null;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        byte[] body = readAll(ex.getRequestBody());
        StubServer.log("http " + method + " " + ex.getRequestHeaders().getFirst("Host") + path);
        java.util.function.Function<String, String> route = routes.get(path);
        String answer = route == null ? null : route.apply(new String(body, StandardCharsets.UTF_8));
        if (answer != null) {
            json(ex, answer);
        } else if (method.equals("POST") || method.equals("PUT")) {
            upload(ex, body);
        } else if (uploads.containsKey(path)) {
            send(ex, 200, "application/octet-stream", uploads.get(path));
        } else if (path.endsWith(".html") || path.equals("/")) {
            send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + path + "</title></head><body><h1>"
                    + path + "</h1><p>Stand-in page.</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
            send(ex, 200, "image/png", PNG);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Keeps the file (the first multipart part with a filename, else the raw body) and answers
     * {"return_code":200,"data":"/upload/N-name"}; GET on that path, from any host, returns it.
     */
    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String name = "file";
        byte[] content = body;
        int b = type.indexOf("boundary=");
        if (b >= 0) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int fn = part.indexOf("filename=\"");
                int start = part.indexOf("\r\n\r\n");
                if (fn >= 0 && start > fn) {
                    name = part.substring(fn + 10, part.indexOf('"', fn + 10));
                    int end = part.endsWith("\r\n") ? part.length() - 2 : part.length();
                    content = part.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
                    break;
                }
            }
        }
        String path = "/upload/" + uploadCount.incrementAndGet() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(path, content);
        json(ex, "{\"return_code\":200,\"return_msg\":\"ok\",\"data\":\"" + path + "\"}");
    }

    private static void json(HttpExchange ex, String s) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A self-signed key for the https hosts, made once with the JDK's keytool. */
    private static File keyStore() throws IOException, InterruptedException {
        File f = new File(System.getProperty("java.io.tmpdir"), "mihome-stub-tls.p12");
        if (!f.exists()) {
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=api.example",
                    "-ext", "SAN=dns:api.example,dns:app.example", "-storetype", "PKCS12",
                    "-keystore", f.getPath(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                    .redirectErrorStream(true).start();
            readAll(p.getInputStream());
            if (p.waitFor() != 0 || !f.exists()) {
                throw new IOException("keytool failed");
            }
        }
        return f;
    }

    private static SSLContext sslContext(File keys) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
