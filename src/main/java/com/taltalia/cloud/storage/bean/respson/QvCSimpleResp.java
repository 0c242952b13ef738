package com.taltalia.cloud.storage.bean.respson;

/**
 * Reply of the cloud storage service that carries only a code (0 on success).
 */
public class QvCSimpleResp {
    private int code;

    public int getCode() {
        return code;
    }
}
