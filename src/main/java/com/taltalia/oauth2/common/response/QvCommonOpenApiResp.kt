package com.taltalia.oauth2.common.response

/**
 * Reply of the open API: code 0 with data, or an error code.
 */
open class QvCommonOpenApiResp<T>(
    val code: Int?,
    val data: T?
)
