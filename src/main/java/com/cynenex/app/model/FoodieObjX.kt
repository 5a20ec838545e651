/*
 * Same fields as FoodieObj, except that foodieId is held as an Int.
 */
package com.cynenex.app.model

data class FoodieObjX(
    val fName: String,
    val foodieId: Int,
    val lName: String
)
