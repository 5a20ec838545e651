/*
 * Immutable value pairing foodieId with the fName and lName strings.
 */
package com.cynenex.app.model.followfetchpojo

data class FoodieObj(
    val fName: String,
    val foodieId: Int,
    val lName: String
)
