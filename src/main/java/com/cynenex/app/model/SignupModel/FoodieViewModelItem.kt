/*
 * Immutable record of name and email strings, an Int id, an active flag and a nested UserObj, with
 * generated equals, hashCode and copy.
 */
package com.cynenex.app.model.SignupModel

data class FoodieViewModelItem(
    val aboutUs: Any,
    val active: Boolean,
    val address: Any,
    val city: Any,
    val country: Any,
    val county: Any,
    val dob: Any,
    val email: String,
    val fName: String,
    val foodieId: Int,
    val gender: Any,
    val lName: String,
    val line1: Any,
    val line2: Any,
    val postalCode: Any,
    val state: Any,
    val userObj: UserObj
)
