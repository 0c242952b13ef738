/*
 * Names one thing and the shadow fields asked for on it.
 */
package com.taltalia.shadow.http.entity

data class QvDeviceFieldInfo (
    var thingId:String,
    var fieldNames:List<String>,
)
