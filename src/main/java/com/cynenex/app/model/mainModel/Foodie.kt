/*
 * Profile record whose personal and contact fields can be reassigned, while the id, address lines,
 * user object and follower counts stay fixed.
 */
package com.cynenex.app.model.mainModel

/**
 * Only locCoord may be omitted; it defaults to null.
 */
data class Foodie(
    var aboutUs: String,
    var active: Boolean,
    var address: String,
    var city: String,
    var country: String,
    var county: String,
    var dob: Long,
    var email: String,
    var fName: String,
    val foodieId: Int,
    var gender: String,
    var lName: String,
    val line1: String,
    val line2: String,
    val postalCode: String,
    val state: String,
    val userObj: UserObj,
    val followersCount: Int,
    val followingCount: Int,
    val locCoord: String? = null,
    )
