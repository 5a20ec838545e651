/*
 * Holds a name, a description and an Int franchiseId as one value.
 */
package com.cynenex.app.model

data class FranchiseModelItem(
    val description: String,
    val franchiseId: Int,
    val name: String
)
