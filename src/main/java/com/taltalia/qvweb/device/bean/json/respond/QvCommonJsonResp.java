package com.taltalia.qvweb.device.bean.json.respond;

/**
 * Reply that carries only an error code: {"body":{"error":0}}.
 */
public class QvCommonJsonResp {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private int error;

        public int getError() {
            return error;
        }
    }
}
