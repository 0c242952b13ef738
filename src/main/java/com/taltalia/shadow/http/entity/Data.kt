/*
 * Shadow data returned for one thing: its fields and id.
 */
package com.taltalia.shadow.http.entity

data class Data(
    var fields: Fields,
    var thingId: String
)
