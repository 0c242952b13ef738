package com.taltalia.oauth2.common.response

/**
 * Reply of the open API that carries only a code (0 on success).
 */
open class QvCommonOpenApiSimpleResp(
    val code: Int?
)
