/*
 * Gson fills one record from JSON, and each SerializedName key keeps its field bound to that JSON
 * key even if the Kotlin property is renamed.
 */
package com.cynenex.app.model.followfetchpojo

import com.google.gson.annotations.SerializedName

data class folowfetchresponseItem(
    @SerializedName("followId")
    val followId: Long,
    @SerializedName("requestedBy")
    val requestedBy: String,
    @SerializedName("t0041_RifObj")
    val t0041_RifObj: T0041_RifObj,
    @SerializedName("followedByRio")
    val followedByRio: FollowedByRio
)
