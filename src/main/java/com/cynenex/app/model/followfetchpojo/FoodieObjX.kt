/*
 * Same fields as FoodieObj, but a distinct type: data-class equality never matches across them.
 */
package com.cynenex.app.model.followfetchpojo

data class FoodieObjX(
    val fName: String,
    val foodieId: Int,
    val lName: String
)
