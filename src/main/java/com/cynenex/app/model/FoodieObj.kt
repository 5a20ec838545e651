/*
 * Groups fName, lName and foodieId, all three held as Strings.
 */
package com.cynenex.app.model

data class FoodieObj(
    val fName: String,
    val foodieId: String,
    val lName: String
)
