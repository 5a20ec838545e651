/*
 * Immutable franchise entry of integer id and name, compared by value.
 */
package com.cynenex.app.model.pojo.restaurent

data class T0046FranchiseListObj(
    val franchiseId: Int,
    val name: String
)
