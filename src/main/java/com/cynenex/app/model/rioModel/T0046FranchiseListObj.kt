/*
 * Immutable pair of franchiseId and name; equality compares both fields.
 */
package com.cynenex.app.model.rioModel

data class T0046FranchiseListObj(
    val franchiseId: Int,
    val name: String
)
