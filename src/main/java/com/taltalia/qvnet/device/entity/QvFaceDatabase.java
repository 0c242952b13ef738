package com.taltalia.qvnet.device.entity;

public class QvFaceDatabase {
}
