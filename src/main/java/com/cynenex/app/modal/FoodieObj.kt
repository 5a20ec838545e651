/*
 * Holds a foodie's integer id with first and last name strings.
 */
package com.cynenex.app.modal

data class FoodieObj(
    val fName: String,
    val foodieId: Int,
    val lName: String
)
