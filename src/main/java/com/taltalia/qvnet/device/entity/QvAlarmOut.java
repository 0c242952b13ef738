package com.taltalia.qvnet.device.entity;

/**
 * An alarm output (relay) of a device, as the native device control fills it.
 */
public class QvAlarmOut {
}
