/*
 * Immutable cuisine entry: a numeric id plus description and name strings.
 */
package com.cynenex.app.model

data class CusineTypeModelItem(
    val cuisineId: Int,
    val description: String,
    val name: String
)
