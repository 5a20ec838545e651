package com.cynenex.app.model.restaurantModels

/**
 * Never equal to a SuperParentRioId with the same rioId, because data class equality also compares
 * the class.
 */
data class ParentRioId(
    val rioId: Int
)
