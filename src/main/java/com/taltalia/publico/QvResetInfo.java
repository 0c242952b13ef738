package com.taltalia.publico;

/**
 * A device's reset code, which lets another account bind it.
 */
public class QvResetInfo {

    private final String code;

    public QvResetInfo(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
