/*
 * Holds a rif's name, address parts, location string, review count, average rating and
 * availability flag.
 */
package com.cynenex.app.ankit.model.response

data class T0041RifAppliedObj(
    val fname: String,
    val country: String,
    val address: String,
    val city: String,
    val county: String,
    val lname: String,
    val locCoord: String,
    val reviewCount: Int,
    val averageRating: Float,
    val state: String,
    val rifId: String,
    val line2: String,
    val line1: String,
    val availFlag: Boolean
)
