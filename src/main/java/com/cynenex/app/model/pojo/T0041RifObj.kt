/*
 * Immutable data holder for one record's names, address parts, coordinate text, rifId, and integer
 * average rating and review count.
 */
package com.cynenex.app.model.pojo

data class T0041RifObj(
    val address: String,
    val averageRating: Int,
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
