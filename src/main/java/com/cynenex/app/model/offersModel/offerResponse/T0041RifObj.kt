/*
 * Immutable value grouping name fields, address parts, a location string, an average rating and a
 * review count under rifId.
 */
package com.cynenex.app.model.offersModel.offerResponse

data class T0041RifObj(
    val address: String,
    val averageRating: Double,
    val city: String,
    val country: String,
    val county: String,
    val fname: String,
    val line1: String,
    val line2: String,
    val lname: String,
    val locCoord: String,
    val reviewCount: Int,
    val rifId: String,
    val state: String
)
