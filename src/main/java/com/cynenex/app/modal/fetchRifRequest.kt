/*
 * Gson writes this class's three integers, rifId, pageIndex and pageSize, under JSON keys with the
 * same names.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class fetchRifRequest(
    @SerializedName("rifId")
    val rifId: Int,
    @SerializedName("pageIndex")
    val pageIndex: Int,
    @SerializedName("pageSize")
    val pageSize: Int
)
