package com.example.doorphone.standin;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Host stand-in (no real counterpart): the HTTP side shared by the stand-in servers that stand in
 * for the camera and the cloud servers the SDK talks to. Each server listens on this machine only:
 * the address is the system property {@code standin.host} (default: the loopback address; a camera
 * has its own, {@link #ip()}), the port {@code standin.<name>.port} (default 0, an ephemeral port).
 * {@link #baseUrl()} is what a service query or a LAN search reports for it.
 */
public abstract class StandInServer {
    private static SSLContext tls;

    protected final String name;
    private HttpServer http;
    private ExecutorService executor;

    protected StandInServer(String name) {
        this.name = name;
    }

    /** This machine's address for the stand-ins, from the setting {@code standin.host}. */
    public static String host() {
        return System.getProperty("standin.host", InetAddress.getLoopbackAddress().getHostAddress());
    }

    static String urlHost() {
        return urlHost(host());
    }

    static String urlHost(String host) {
        return host.contains(":") ? "[" + host + "]" : host;
    }

    /** The address this server listens on. */
    public String ip() {
        return host();
    }

    public synchronized void start() throws IOException {
        if (http == null) {
            http = listen(Integer.getInteger("standin." + name + ".port", 0), false);
        }
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + urlHost() + ":" + port() + "/";
    }

    /** A listener on this machine that hands every request to {@link #handle}; tls gives HTTPS. */
    protected HttpServer listen(int port, boolean withTls) throws IOException {
        InetSocketAddress address = new InetSocketAddress(ip(), port);
        HttpServer server;
        if (withTls) {
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            server = https;
        } else {
            server = HttpServer.create(address, 0);
        }
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                e.printStackTrace();
                reply(exchange, 500, "text/plain", String.valueOf(e));
            } finally {
                exchange.close();
            }
        });
        if (executor == null) {
            executor = Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "standin-" + name);
                thread.setDaemon(true);
                return thread;
            });
        }
        server.setExecutor(executor);
        server.start();
        return server;
    }

    protected abstract void handle(HttpExchange exchange) throws Exception;

    /** The request path below the server's root, without the leading "/". */
    protected static String path(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.startsWith("/") ? path.substring(1) : path;
    }

    protected static byte[] readBytes(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(out);
        }
        return out.toByteArray();
    }

    protected static String read(HttpExchange exchange) throws IOException {
        return new String(readBytes(exchange), StandardCharsets.UTF_8);
    }

    protected static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        reply(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    protected static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * The stand-ins' TLS identity: a self-signed key made once per run with the JDK's keytool (the
     * SDK's device client trusts any certificate).
     */
    static synchronized SSLContext tlsContext() throws IOException {
        if (tls != null) {
            return tls;
        }
        File dir = new File(System.getProperty("java.io.tmpdir"), "standin-tls-" + ProcessHandle.current().pid());
        File store = new File(dir, "key.p12");
        char[] secret = "standin".toCharArray();
        try {
            if (!store.exists()) {
                dir.mkdirs();
                Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                        "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=standin", "-storetype", "PKCS12", "-keystore", store.getPath(),
                        "-storepass", "standin", "-keypass", "standin").redirectErrorStream(true).start();
                keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                store.deleteOnExit();
                dir.deleteOnExit();
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keyStore.load(in, secret);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, secret);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            tls = context;
            return tls;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
