package com.taltalia.qvnet.device.entity;

/**
 * A device's system information, as the native CGI control fills it.
 */
public class QvSystemInfo {
}
