/*
 * Typed wrapper for a device JSON reply, where getBody() exposes the error code and the content
 * parsed into the caller's chosen type T.
 */
package com.taltalia.qvweb.device.bean.json.respond;

/**
 * Reply of the device JSON API: {"body":{"error":0,"content":{...}}}.
 */
public class QvBaseJsonRespond<T> {
    private Body<T> body;

    public Body<T> getBody() {
        return body;
    }

    public static class Body<T> {
        private int error;
        private T content;

        public int getError() {
            return error;
        }

        public T getContent() {
            return content;
        }
    }
}
