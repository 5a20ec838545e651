/*
 * Holds one cuisine option with its numeric id, name and description.
 */
package com.cynenex.app.modal.Filtersetting

data class CuisionTypeArrayObj(
    val cuisineId: Int,
    val description: String,
    val name: String
)
