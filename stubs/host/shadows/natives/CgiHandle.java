// Host stand-in, part of the native player library stand-in (live_player): the CGI control handle
// that QvJniFunc.deviceCgiCtrlCreat makes from "<http|https>://user:pwd@host:port/tdkcgi[/...]" and
// whose natives send the camera's XML commands (POST /tdkcgi envelopes, as the SDK's qvweb layer
// does). Codes follow the native side of QvDeviceCgiCtrlCore.convertCgiError: 0 ok, the camera's
// own error, -4 for a refused login (HTTP 401), -1 when it can't be reached.
package shadows.natives;

import com.example.doorphone.standin.CameraMedia;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.xml.parsers.DocumentBuilderFactory;

final class CgiHandle {
    private static final AtomicLong handles = new AtomicLong(5000);
    static final Map<Long, CgiHandle> open = new ConcurrentHashMap<>();

    private final String url;
    private final String user;
    private final String password;
    /** The last reply's content, when the code was 0. */
    Element content;

    private CgiHandle(String url, String user, String password) {
        this.url = url;
        this.user = user;
        this.password = password;
    }

    static long create(String url) {
        if (url == null || !url.contains("://")) {
            return 0;
        }
        CameraMedia.Address address = CameraMedia.Address.parse(url);
        if (address.port <= 0) {
            return 0;
        }
        String scheme = url.substring(0, url.indexOf("://"));
        long handle = handles.getAndIncrement();
        open.put(handle, new CgiHandle(scheme + "://" + address.host + ":" + address.port + "/tdkcgi", address.user, address.password));
        return handle;
    }

    static CgiHandle of(long handle) {
        return open.get(handle);
    }

    /** Sends a command with this XML content; the code as above. */
    int command(String command, String contentXml) {
        content = null;
        String envelope = "<envelope><header><security>1</security><username>" + escape(user) + "</username><password>" + escape(password)
                + "</password></header><body><command>" + command + "</command><content>" + contentXml + "</content></body></envelope>";
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            if (http instanceof HttpsURLConnection) {
                trustAll((HttpsURLConnection) http);
            }
            http.setConnectTimeout(5000);
            http.setReadTimeout(10000);
            http.setDoOutput(true);
            http.setRequestMethod("POST");
            http.setRequestProperty("Content-Type", "application/xml");
            try (OutputStream out = http.getOutputStream()) {
                out.write(envelope.getBytes(StandardCharsets.UTF_8));
            }
            if (http.getResponseCode() == 401) {
                return -4;
            }
            String reply = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(reply)));
            int error = Integer.parseInt(text(doc.getDocumentElement(), "error"));
            if (error == 0) {
                NodeList list = doc.getElementsByTagName("content");
                content = list.getLength() > 0 ? (Element) list.item(0) : doc.createElement("content");
            }
            return error;
        } catch (Exception e) {
            return -1;
        }
    }

    /** The text of the first element with this tag name below the node, or "". */
    static String text(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }

    /** The stand-in camera's certificate is self-signed, as a camera's is. */
    private static void trustAll(HttpsURLConnection https) throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        https.setSSLSocketFactory(context.getSocketFactory());
        https.setHostnameVerifier((host, session) -> true);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
