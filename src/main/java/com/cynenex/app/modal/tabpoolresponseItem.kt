/*
 * Describes one pool entry with its id, name, requester, nested status and linked objects, plus
 * its tag and plugin counts.
 */
package com.cynenex.app.modal

data class tabpoolresponseItem(
    val responseMessage: String,
    val allCount:Int,
    val pluginReqCount: Int,
    val pluginSentCount: Int,
    val poolId: Int,
    val poolName: String,
    val requestedBy: String,
    val t0001PoolStatusObj: T0001PoolStatusObj,
    val t0041RifObj: T0041RifObj,
    val t0100RioObj: T0100RioObj,
    val tagCount: Int,
    val tagsCheck: Boolean,
    val untagCount: Int
)
