package com.taltalia.qvnet.device.entity;

/**
 * A face in a device's face library, as the native face calls fill it.
 */
public class QvFaceInfo {
}
