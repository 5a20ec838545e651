/*
 * Immutable value holder with a string foodieId and the fName and lName strings.
 */
package com.cynenex.app.model

data class T0700Foodie(
    val fName: String,
    val foodieId: String,
    val lName: String
)
