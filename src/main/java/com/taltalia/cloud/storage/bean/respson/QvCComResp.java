package com.taltalia.cloud.storage.bean.respson;

/**
 * Reply of the cloud storage service: code 0 with data, or an error code.
 */
public class QvCComResp<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
