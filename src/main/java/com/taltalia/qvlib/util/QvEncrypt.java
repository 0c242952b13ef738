package com.taltalia.qvlib.util;

/**
 * The app names the SDK's digests under this name.
 */
public class QvEncrypt extends com.taltalia.publico.utils.QvEncrypt {
}
