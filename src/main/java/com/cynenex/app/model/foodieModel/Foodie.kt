/*
 * Read-only record of one foodie's profile and address fields; userObj is typed Any, so callers
 * must cast it before they can use it.
 */
package com.cynenex.app.model.foodieModel

data class Foodie(
    val aboutUs: String,
    val active: Boolean,
    val address: String,
    val city: String,
    val country: String,
    val county: String,
    val dob: String,
    val email: String,
    val fName: String,
    val foodieId: Long,
    val gender: String,
    val lName: String,
    val line1: String,
    val line2: String,
    val locCoord: String,
    val postalCode: String,
    val state: String,
    val userObj: Any
)
