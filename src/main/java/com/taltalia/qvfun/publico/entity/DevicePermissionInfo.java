package com.taltalia.qvfun.publico.entity;

import java.util.Arrays;
import java.util.List;

/**
 * What a user may do with a device, from its comma-separated permission codes (SpUtil's share
 * permissions: 0 default use (live view, unlock), 2 playback, ...). 9999 grants everything; an
 * owned device has it alone.
 */
public class DevicePermissionInfo {
    private final List<String> codes;

    public DevicePermissionInfo(String permission) {
        codes = Arrays.asList((permission == null ? "" : permission).split(","));
    }

    private boolean allow(String code) {
        return codes.contains("9999") || codes.contains(code);
    }

    public boolean allowPreview() {
        return allow("0");
    }

    public boolean allowUnlock() {
        return allow("0");
    }

    public boolean allowPlayback() {
        return allow("2");
    }
}
