/*
 * Immutable record of a person's first and last name, address parts, coordinates kept as text, and
 * a rating summary, keyed by rifId.
 */
package com.cynenex.app.model.rifModel.pojo.upcomingmodel

data class T0041RifObj(
    val address: String,
    val averageRating: Float,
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
