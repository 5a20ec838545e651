/*
 * Request body carrying a rioId with pageIndex and pageSize paging values; each SerializedName
 * annotation pins the JSON key.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class fetchRofrequest(
    @SerializedName("rioId")
    val rioId: Int,
    @SerializedName("pageIndex")
    val pageIndex: Int,
    @SerializedName("pageSize")
    val pageSize: Int
)
