package com.taltalia.qvnet.device.entity;

/**
 * A face library on a device, as the native face calls fill it.
 */
public class QvFaceDatabase {
}
