package com.taltalia.qvlib.util;

/**
 * The app names the SDK's Rx error helper under this name.
 */
public class EmitterUtils extends com.taltalia.publico.utils.EmitterUtils {
}
