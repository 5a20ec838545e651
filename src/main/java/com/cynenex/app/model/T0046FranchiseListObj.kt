/*
 * Immutable value holder that pairs an integer franchiseId with a name of any type.
 */
package com.cynenex.app.model

data class T0046FranchiseListObj(
    val franchiseId: Int,
    val name: Any
)
