package com.example.doorphone.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.w3c.dom.Element;

import java.util.List;
import java.util.Map;

/**
 * Host stand-in helper (no real counterpart): one cloud command envelope as the SDK's user-auth
 * and alarm clients send it, XML (UserAuthRequestHelper) or JSON (UserAuthJsonRequestHelper):
 * header {flag, version, command, seq, session, token, client} and content, read into one form,
 * and the reply envelope {header {command, seq, result, session {id}}, content} written back in the
 * request's form.
 */
final class CloudMessage {
    final boolean json;
    final String command;
    final int seq;
    final String session;
    final String clientId;
    final JsonObject content;

    private CloudMessage(boolean json, String command, int seq, String session, String clientId, JsonObject content) {
        this.json = json;
        this.command = command;
        this.seq = seq;
        this.session = session;
        this.clientId = clientId;
        this.content = content;
    }

    static CloudMessage parse(String body) throws Exception {
        if (body.trim().startsWith("{")) {
            JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
            JsonObject header = envelope.getAsJsonObject("header");
            JsonObject client = header.getAsJsonObject("client");
            JsonElement content = envelope.get("content");
            return new CloudMessage(true, CameraServer.string(header, "command"), header.has("seq") ? header.get("seq").getAsInt() : 0,
                    CameraServer.string(header, "session"), CameraServer.string(client, "clientId"),
                    content != null && content.isJsonObject() ? content.getAsJsonObject() : new JsonObject());
        }
        Element envelope = Xml.parse(body).getDocumentElement();
        String seq = Xml.text(envelope, "header", "seq");
        Element content = Xml.child(envelope, "content");
        return new CloudMessage(false, Xml.text(envelope, "header", "command"), seq == null || seq.isEmpty() ? 0 : Integer.parseInt(seq),
                Xml.text(envelope, "header", "session"), Xml.text(envelope, "header", "client", "client-id"),
                content == null || Xml.children(content).isEmpty() ? new JsonObject() : toJson(content).getAsJsonObject());
    }

    /** XML read as JSON: an element with children an object (repeated names an array), else its text. */
    static JsonElement toJson(Element e) {
        List<Element> children = Xml.children(e);
        if (children.isEmpty()) {
            return new JsonPrimitive(e.getTextContent().trim());
        }
        JsonObject o = new JsonObject();
        for (Element c : children) {
            JsonElement value = toJson(c);
            JsonElement old = o.get(c.getTagName());
            if (old == null) {
                o.add(c.getTagName(), value);
            } else {
                JsonArray array = old.isJsonArray() ? old.getAsJsonArray() : new JsonArray();
                if (!old.isJsonArray()) {
                    array.add(old);
                    o.add(c.getTagName(), array);
                }
                array.add(value);
            }
        }
        return o;
    }

    /** The content value as a list (one value or an array of them). */
    static JsonArray list(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || e.isJsonNull()) {
            return new JsonArray();
        }
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        JsonArray array = new JsonArray();
        array.add(e);
        return array;
    }

    String text(String name) {
        return CameraServer.string(content, name);
    }

    /** The reply to this message: result code and content, in the request's form. */
    String reply(int result, String replySession, JsonElement replyContent) {
        JsonObject header = CameraServer.object("command", command, "seq", seq, "result", result);
        header.add("session", CameraServer.object("id", replySession == null ? "" : replySession));
        if (json) {
            JsonObject envelope = CameraServer.object("header", header);
            if (replyContent != null) {
                envelope.add("content", replyContent);
            }
            return envelope.toString();
        }
        StringBuilder xml = new StringBuilder("<envelope>");
        write(xml, "header", header);
        if (replyContent != null) {
            write(xml, "content", replyContent);
        }
        return xml.append("</envelope>").toString();
    }

    /** JSON written as XML: objects as elements, arrays as the element repeated. */
    static void write(StringBuilder xml, String name, JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return;
        }
        if (value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                write(xml, name, item);
            }
            return;
        }
        xml.append('<').append(name).append('>');
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                write(xml, e.getKey(), e.getValue());
            }
        } else {
            xml.append(value.getAsString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        xml.append("</").append(name).append('>');
    }
}
