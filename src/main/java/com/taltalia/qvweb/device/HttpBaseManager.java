package com.taltalia.qvweb.device;

/**
 * Shared by the device managers: boxed reply values with a default for the ones left out.
 */
class HttpBaseManager {
    protected int getIntegerValue(Integer value) {
        return value == null ? 0 : value;
    }

    protected double getDoubleValue(Double value) {
        return value == null ? 0 : value;
    }
}
