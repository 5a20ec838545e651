/*
 * Immutable value pairing a franchise id with a name.
 */
package com.cynenex.app.model.UpdateProfileModel

data class T0046FranchiseListObjA(
    val franchiseId: Int,
    val name: Any
)
