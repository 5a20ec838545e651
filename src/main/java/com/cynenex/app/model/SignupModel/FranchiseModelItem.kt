/*
 * Immutable record of an Int id with name and description strings, where equality compares all
 * three fields.
 */
package com.cynenex.app.model.SignupModel

data class FranchiseModelItem(
        val description: String,
        val franchiseId: Int,
        val name: String,
)
