package com.taltalia.qvnet.device.entity;

/**
 * A captured face picture a face search found, as the native side fills it.
 */
public class QvFaceSearchPictureInfoEx {
}
