/*
 * Immutable pair of an integer franchise id and its name text.
 */
package com.cynenex.app.model.pojo

data class T0046FranchiseListObj(
    val franchiseId: Int,
    val name: String
)
