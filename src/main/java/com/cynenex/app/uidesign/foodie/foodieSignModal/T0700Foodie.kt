/*
 * Holds a foodie record's id and two name fields from signup.
 */
package com.cynenex.app.uidesign.foodie.foodieSignModal

data class T0700Foodie(
    val fName: String,
    val foodieId: Int,
    val lName: String
)
