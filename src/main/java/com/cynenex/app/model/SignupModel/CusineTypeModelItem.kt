/*
 * Holds one cuisine's id, name and description as an immutable value.
 */
package com.cynenex.app.model.SignupModel

data class CusineTypeModelItem(
    val cuisineId: Int,
    val description: String,
    val name: String
)
