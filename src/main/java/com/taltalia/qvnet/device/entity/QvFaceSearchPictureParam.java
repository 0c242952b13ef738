package com.taltalia.qvnet.device.entity;

/**
 * What a search of captured faces by a sample asks for.
 */
public class QvFaceSearchPictureParam {
}
