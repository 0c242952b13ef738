package com.taltalia.publico.entity;

/**
 * The answer of a device that took new Wi-Fi settings through its access point.
 */
public class QvSetWifiRetInfo {
}
