/*
 * Runs the Retrofit interfaces DeviceApi and DeviceJsonApi against an in-process HttpServer on a
 * free loopback port. Each test can then check both the serialized request body and how a canned
 * reply is read back. The handler and the tests share two queues. A test queues its reply text
 * before the call; the handler takes replies first in, first out and records the method and body
 * of each request. The test then takes that record off the queue to assert on it. Calls block
 * through blockingFirst, so each request has been handled before the test reads the queue.
 */
package com.taltalia.qvweb.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.google.gson.GsonBuilder;
import com.taltalia.qvweb.device.api.DeviceApi;
import com.taltalia.qvweb.device.api.DeviceJsonApi;
import com.taltalia.qvweb.device.bean.json.respond.GetVolumeContent;
import com.taltalia.qvweb.device.bean.json.respond.QvBaseJsonRespond;
import com.taltalia.qvweb.device.bean.requset.Body;
import com.taltalia.qvweb.device.bean.requset.Content;
import com.taltalia.qvweb.device.bean.requset.Envelope;
import com.taltalia.qvweb.device.bean.requset.Header;
import com.taltalia.qvweb.device.bean.requset.SetPTZPresetPositionContent;
import com.taltalia.qvweb.device.bean.respond.ComRes;
import com.taltalia.qvweb.device.bean.respond.GetPTZPresetResp;
import com.taltalia.qvweb.device.entity.QvVideoConfigInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Device commands as they go over the wire: the XML envelope DeviceApi (and the same envelope as
 * JSON, DeviceJsonApi) posts to /tdkcgi on a camera (here a small HTTP peer on this machine), and
 * the camera's reply read back.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCommandWireTest {
    private HttpServer camera;
    /**
     * A test queues these before its call, and the handler removes one per request. A call with no
     * queued reply finds the deque empty, and removeFirst throws NoSuchElementException inside the
     * handler.
     */
    private final Deque<String> replies = new ArrayDeque<>();
    /**
     * Each entry is the request method, a space, then the body with whitespace between tags
     * removed.
     */
    private final Deque<String> requests = new ArrayDeque<>();
    private DeviceApi api;
    private DeviceJsonApi jsonApi;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress for the
        // base URLs. A backlog of 0 means the system default.
        camera = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        camera.createContext("/tdkcgi", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            // The regex removes whitespace between a closing and an opening angle bracket. So
            // pretty-printed XML such as ">\n  <" becomes "><", which the contains checks compare
            // against.
            requests.add(exchange.getRequestMethod() + " " + body.toString(StandardCharsets.UTF_8.name()).replaceAll(">\\s+<", "><"));
            byte[] reply = replies.removeFirst().getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, not the string length, so a reply with
            // multi-byte characters still goes out whole.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        camera.start();
        // As RetrofitUtil.getRetrofit builds it for a device's CGI port.
        api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + camera.getAddress().getPort() + "/")
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new OkHttpClient())
                .build().create(DeviceApi.class);
        // As RetrofitUtil builds it for the device JSON API.
        jsonApi = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + camera.getAddress().getPort() + "/")
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().disableHtmlEscaping().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new OkHttpClient())
                .build().create(DeviceJsonApi.class);
    }

    @After
    public void tearDown() {
        // stop(0) shuts the server down without waiting for exchanges in progress, which frees the
        // port after each test.
        camera.stop(0);
    }

    @Test
    public void commandGoesOutAsEnvelopeAndTheReplyIsRead() {
        replies.add("<envelope><body><error>0</error><content><presetlist>"
                + "<preset><presetid>1</presetid><presetname>ZG9vcg==</presetname></preset>"
                + "<preset><presetid>2</presetid><presetname>Z2F0ZQ==</presetname></preset>"
                + "</presetlist></content></body></envelope>");
        // blockingFirst waits for the first emission. The handler records the request before it
        // sends the reply, so the request is already queued when this returns.
        GetPTZPresetResp resp = api.getPTZPreset(new Envelope(new Header("username", "admin", "secret"),
                new Body("get.ptz.preset", new Content()))).blockingFirst();

        String request = requests.removeFirst();
        // The request passed as the message is printed in full if the assertion fails.
        assertTrue(request, request.startsWith("POST <envelope>"));
        assertTrue(request, request.contains("<username>admin</username>") && request.contains("<password>secret</password>"));
        assertTrue(request, request.contains("<command>get.ptz.preset</command>"));
        assertEquals(0, resp.getBody().getError());
        assertEquals(2, resp.getBody().getContent().getPresetList().size());
        assertEquals("2", resp.getBody().getContent().getPresetList().get(1).getPresetId());
        // The preset name comes back exactly as sent, so the XML converter leaves its content
        // unchanged.
        assertEquals("Z2F0ZQ==", resp.getBody().getContent().getPresetList().get(1).getPresetName());
    }

    @Test
    public void contentIsWrittenAnnotatedOrNotAndErrorsComeBack() {
        // The two replies answer this test's two calls in order. The first carries error -3, which
        // comes back in the reply body instead of failing the call.
        replies.add("<envelope><body><error>-3</error></body></envelope>");
        replies.add("<envelope><body><error>0</error></body></envelope>");
        ComRes refused = api.setPTZPresetPosition(new Envelope(new Header(), new Body("ctrl.ptz.preset.goto",
                new SetPTZPresetPositionContent(new SetPTZPresetPositionContent.Ptz("3"))))).blockingFirst();
        assertEquals(-3, refused.getBody().getError());
        // The nested Ptz object is written as a ptz element that holds presetid.
        assertTrue(requests.removeFirst().contains("<ptz><presetid>3</presetid></ptz>"));

        QvVideoConfigInfo.Channel channel = new QvVideoConfigInfo.Channel();
        channel.setId("1");
        channel.setVideomode("pal");
        // The Channel inside QvVideoConfigInfo.Content goes through the same XML converter, and
        // its fields appear as id and videomode elements.
        api.setVideoConfigInfo(new Envelope(new Header(), new Body("set.encode", new QvVideoConfigInfo.Content(channel)))).blockingFirst();
        String request = requests.removeFirst();
        assertTrue(request, request.contains("<id>1</id>") && request.contains("<videomode>pal</videomode>"));
    }

    @Test
    public void jsonCommandGoesOutAsTheSameEnvelopeAndTheReplyIsRead() {
        // Reports a talk volume of level 3 in a range of 0 to 7; only max_level is checked below.
        replies.add("{\"body\":{\"error\":0,\"content\":{\"talk\":{\"level\":3,\"max_level\":7,\"min_level\":0}}}}");
        replies.add("{\"body\":{\"error\":-1}}");
        QvBaseJsonRespond<GetVolumeContent> volume = jsonApi.getVolumeInfo(new Envelope(new Header("username", "admin", "secret"),
                new Body("get.audio.outvolume", null))).blockingFirst();
        String request = requests.removeFirst();
        assertTrue(request, request.contains("\"command\":\"get.audio.outvolume\"") && request.contains("\"username\":\"admin\""));
        // A null content is left out of the JSON entirely, because Gson skips null fields by
        // default.
        assertTrue(request, !request.contains("content"));
        assertEquals(0, volume.getBody().getError());
        assertEquals(Integer.valueOf(7), volume.getBody().getContent().getTalk().getMax_level());

        // A plain LinkedHashMap works as content because Gson writes a map as a JSON object, here
        // {"mode":2}.
        Map<String, Object> mode = new LinkedHashMap<>();
        mode.put("mode", 2);
        assertEquals(-1, jsonApi.setInfraredLight(new Envelope(new Header(), new Body("set.infrared.light", mode)))
                .blockingFirst().getBody().getError());
        // peekFirst only builds the failure message. Arguments are evaluated left to right, so it
        // sees the same request that removeFirst then takes.
        assertTrue(requests.peekFirst(), requests.removeFirst().contains("\"content\":{\"mode\":2}"));
    }
}
