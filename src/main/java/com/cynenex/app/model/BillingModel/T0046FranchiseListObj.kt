/*
 * Immutable pairing of a franchise's integer id with its name.
 */
package com.cynenex.app.model.BillingModel

data class T0046FranchiseListObj(
    val franchiseId: Int,
    val name: String
)
