package com.cynenex.app.model.rifModel.model

import java.io.Serializable

/**
 * Every field is non-null, including line2; coordinates stay one unparsed String. Equality
 * compares all thirteen fields.
 */
data class T0041RifObj(
    val address: String, // [_ Address
    val averageRating: Double, // [_ Average Rating
    val city: String, // [_ City
    val country : String, // [_ Country
    val county: String, // [_ County
    val fname: String, // [_ First Name
    val line1: String, // [_ Address Line 1
    val line2: String, // [_ Address Line 2
    val lname: String, // [_ Last Name
    val locCoord: String, // location_coordinates
    val reviewCount: Int, // [_ Review Count
    val rifId: Int, // [_ id
    val state: String // [_ State
) : Serializable
