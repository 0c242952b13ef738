package com.taltalia.qvnet.device.entity;

/**
 * What a face library query asks for; the default asks for all.
 */
public class QvFaceDatabaseParam {
}
