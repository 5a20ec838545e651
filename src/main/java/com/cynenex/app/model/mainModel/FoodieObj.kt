/*
 * Minimal read-only reference to a profile: its id plus first and last name.
 */
package com.cynenex.app.model.mainModel

data class FoodieObj(
    val fName: String,
    val foodieId: Int,
    val lName: String,
)
