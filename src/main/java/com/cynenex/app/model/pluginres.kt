/*
 * Gson builds this response from JSON: a message and requester, a pool id and name, five Long
 * counts, a tagsCheck flag, and three nested objects.
 */
package com.cynenex.app.model

import com.google.gson.annotations.SerializedName

/**
 * The nested objects are of types T0001PoolStatusObj, T0041RifObj and t0100RioObj.
 */
data class pluginres(
    @SerializedName("responseMessage") val responseMessage: String,
    @SerializedName("requestedBy") val requestedBy: String,
    @SerializedName("t0001PoolStatusObj") val t0001PoolStatusObj: T0001PoolStatusObj,
    @SerializedName("pluginSentCount") val pluginSentCount: Long,
    @SerializedName("t0041RifObj") val t0041RifObj: T0041RifObj,
    @SerializedName("poolId") val poolId: Long,
    @SerializedName("tagCount") val tagCount: Long,
    @SerializedName("untagCount") val untagCount: Long,
    @SerializedName("tagsCheck") val tagsCheck: Boolean,
    @SerializedName("pluginReqCount") val pluginReqCount: Long,
    @SerializedName("allCount") val allCount: Long,
    @SerializedName("t0100RioObj") val t0100RioObj: t0100RioObj,
    @SerializedName("poolName") val poolName: String
)
