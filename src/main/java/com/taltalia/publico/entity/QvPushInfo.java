package com.taltalia.publico.entity;

/**
 * A push message handed to a compat cloud manager (QvCompatManager2.handlePush); the default
 * manager takes none.
 */
public class QvPushInfo {
}
