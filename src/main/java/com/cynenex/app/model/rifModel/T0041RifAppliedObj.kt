/*
 * Holds a rifId with first and last name, address parts, a coordinate string, average rating and
 * review count.
 */
package com.cynenex.app.model.rifModel

data class T0041RifAppliedObj(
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
    val rifId: Int,
    val state: String
)
