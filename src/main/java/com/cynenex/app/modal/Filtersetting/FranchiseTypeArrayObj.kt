/*
 * Holds one franchise option with its numeric id, name and description.
 */
package com.cynenex.app.modal.Filtersetting

data class FranchiseTypeArrayObj(
    val description: String,
    val franchiseId: Int,
    val name: String
)
