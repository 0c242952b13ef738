/*
 * Holds an optional password, mapped to a Simple XML element that may be absent.
 */
package com.taltalia.qvweb.device.bean.requset

import org.simpleframework.xml.Element

data class SetF1StateContent(
    @field:Element(name = "password", required = false) var password: String? = null
)
