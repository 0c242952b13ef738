package com.example.doorphone.standin;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Host stand-in helper (no real counterpart): reading and writing the XML the stand-in camera and
 * cloud servers speak, over the JDK's DOM. Element text is trimmed; attributes are not used.
 */
final class Xml {
    private Xml() {
    }

    static Document parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    static Document newDocument() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static List<Element> children(Node parent) {
        List<Element> list = new ArrayList<>();
        if (parent == null) {
            return list;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }

    static List<Element> children(Node parent, String name) {
        List<Element> list = children(parent);
        list.removeIf(e -> !e.getTagName().equals(name));
        return list;
    }

    static Element child(Node parent, String name) {
        List<Element> list = children(parent, name);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The element at a path of child names, or null. */
    static Element at(Node parent, String... names) {
        Node node = parent;
        for (String name : names) {
            node = child(node, name);
            if (node == null) {
                return null;
            }
        }
        return (Element) node;
    }

    /** Trimmed text of the element at a path of child names, or null. */
    static String text(Node parent, String... names) {
        Element e = at(parent, names);
        return e == null ? null : e.getTextContent().trim();
    }

    /** Sets (making it when missing) the child's text. */
    static Element set(Element parent, String name, Object value) {
        Element e = child(parent, name);
        if (e == null) {
            e = parent.getOwnerDocument().createElement(name);
            parent.appendChild(e);
        }
        e.setTextContent(String.valueOf(value));
        return e;
    }

    /** A new element; each part is a child node, or text. */
    static Element el(Document doc, String name, Object... parts) {
        Element e = doc.createElement(name);
        for (Object part : parts) {
            if (part instanceof Node) {
                e.appendChild(part instanceof Element && ((Node) part).getOwnerDocument() != doc
                        ? doc.importNode((Node) part, true) : (Node) part);
            } else if (part instanceof Iterable) {
                for (Object p : (Iterable<?>) part) {
                    e.appendChild(doc.importNode((Node) p, true));
                }
            } else if (part != null) {
                e.appendChild(doc.createTextNode(String.valueOf(part)));
            }
        }
        return e;
    }

    static String write(Node node) {
        StringBuilder out = new StringBuilder();
        write(node, out);
        return out.toString();
    }

    private static void write(Node node, StringBuilder out) {
        if (node instanceof Document) {
            write(((Document) node).getDocumentElement(), out);
        } else if (node instanceof Element) {
            String tag = ((Element) node).getTagName();
            out.append('<').append(tag).append('>');
            for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
                write(n, out);
            }
            out.append("</").append(tag).append('>');
        } else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
            String text = node.getNodeValue();
            if (!text.trim().isEmpty()) {
                out.append(text.trim().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
            }
        }
    }

    /**
     * Merges what a set command sent into the stored element. Children are matched by name, and
     * by their "id" child where the sent one has one; a child sent more than once, or stored more
     * than once without ids, replaces all of that name (a list); leaves take the sent text.
     */
    static void merge(Element stored, Element sent) {
        Document doc = stored.getOwnerDocument();
        List<String> done = new ArrayList<>();
        for (Element in : children(sent)) {
            String name = in.getTagName();
            if (done.contains(name)) {
                continue;
            }
            List<Element> sentSame = children(sent, name);
            List<Element> storedSame = children(stored, name);
            if (text(in, "id") != null) {
                for (Element s : sentSame) {
                    Element match = null;
                    String id = text(s, "id");
                    for (Element old : storedSame) {
                        if (id != null && id.equals(text(old, "id"))) {
                            match = old;
                        }
                    }
                    if (match == null) {
                        stored.appendChild(doc.importNode(s, true));
                    } else {
                        merge(match, s);
                    }
                }
            } else if (sentSame.size() == 1 && storedSame.size() <= 1 && !children(in).isEmpty()) {
                if (storedSame.isEmpty()) {
                    stored.appendChild(doc.importNode(in, true));
                } else {
                    merge(storedSame.get(0), in);
                }
            } else if (sentSame.size() == 1 && storedSame.size() <= 1) {
                set(stored, name, in.getTextContent().trim());
            } else {
                storedSame.forEach(stored::removeChild);
                sentSame.forEach(s -> stored.appendChild(doc.importNode(s, true)));
            }
            done.add(name);
        }
    }
}
