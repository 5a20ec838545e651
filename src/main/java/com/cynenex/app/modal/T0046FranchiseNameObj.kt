/*
 * Holds a franchise name and id, each bound to its same-named JSON key.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class T0046FranchiseNameObj(
    @SerializedName("name") val name: String,
    @SerializedName("franchiseId") val franchiseId: Int
)
