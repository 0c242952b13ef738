/*
 * Parses the storage card reply with Simple XML. Content holds any number of tfcard elements
 * directly, read as an inline list into Tfcard objects. Each card's fields are primitives, so a
 * missing exist reads false and missing numbers read 0.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Storage cards of the device; process is the format progress in percent.
 */
@Root(name = "envelope", strict = false)
public class TfCardInfoResp {
    @Element(name = "body", required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        @Element(name = "error", required = false)
        private int error;
        @Element(name = "content", required = false)
        private Content content;

        public int getError() {
            return error;
        }

        public Content getContent() {
            return content;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * Inline means there is no wrapper element: tfcard entries sit directly under content.
         * With no tfcard at all the field keeps its default of null rather than an empty list, so
         * callers check it before iterating.
         */
        @ElementList(inline = true, entry = "tfcard", required = false)
        private List<Tfcard> tfcardList;

        public List<Tfcard> getTfcardList() {
            return tfcardList;
        }
    }

    @Root(name = "tfcard", strict = false)
    public static class Tfcard {
        @Element(name = "exist", required = false)
        private boolean exist;
        @Element(name = "id", required = false)
        private int id;
        @Element(name = "status", required = false)
        private int status;
        /**
         * Held as a long, so values above the int range still parse.
         */
        @Element(name = "total", required = false)
        private long total;
        @Element(name = "free", required = false)
        private long free;
        /**
         * Stays 0 when the element is absent, which reads the same as no progress.
         */
        @Element(name = "process", required = false)
        private int process;

        public boolean isExist() {
            return exist;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public long getTotal() {
            return total;
        }

        public long getFree() {
            return free;
        }

        public int getProcess() {
            return process;
        }
    }
}
