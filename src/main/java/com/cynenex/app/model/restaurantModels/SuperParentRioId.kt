package com.cynenex.app.model.restaurantModels

/**
 * Kept as its own type so it can't be passed where a ParentRioId is required.
 */
data class SuperParentRioId(
    val rioId: Int
)
