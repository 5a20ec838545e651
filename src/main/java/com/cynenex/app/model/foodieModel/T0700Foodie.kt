/*
 * Immutable value holding a foodie id together with the fName and lName strings.
 */
package com.cynenex.app.model.foodieModel

data class T0700Foodie(
    val fName: String,
    val foodieId: Int,
    val lName: String
)
