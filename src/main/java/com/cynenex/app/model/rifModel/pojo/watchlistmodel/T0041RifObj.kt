/*
 * Immutable record of rating, review count, location and address fields; city, country, county,
 * line1 and line2 take any non-null value.
 */
package com.cynenex.app.model.rifModel.pojo.watchlistmodel

data class T0041RifObj(
    val address: String,
    val averageRating: Float,
    val city: Any,
    val country: Any,
    val county: Any,
    val fname: String,
    val line1: Any,
    val line2: Any,
    val lname: String,
    val locCoord: String,
    val reviewCount: Int,
    val rifId: Int,
    val state: String
)
