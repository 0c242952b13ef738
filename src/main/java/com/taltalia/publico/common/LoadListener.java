package com.taltalia.publico.common;

import com.taltalia.publico.entity.QvResult;

/**
 * Result callback of the SDK's calls that return a value: the code (0 on success) and the value.
 */
public interface LoadListener<T> {
    void onResult(QvResult<T> result);
}
