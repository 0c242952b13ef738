package com.taltalia.publico.common;

/**
 * Result callback of the SDK's calls that return only a code: 0 on success, else an error code.
 */
public interface SimpleLoadListener {
    void onResult(int result);
}
