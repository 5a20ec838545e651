/*
 * Holds a franchise id and a name typed Any, so readers must check its runtime type.
 */
package com.cynenex.app.modal

data class T0046FranchiseNameObjA(
    val franchiseId: Int,
    val name: Any
)
