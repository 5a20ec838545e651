package com.cynenex.app.model.restaurantModels

/**
 * name is typed Any, so callers must check its runtime type before using it.
 */
data class T0046FranchiseListObj(
    val franchiseId: Int,
    val name: Any
)
