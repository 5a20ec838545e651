/*
 * One pool entry: its id, name and requester, three linked objects, several Long counts and a
 * tagsCheck flag, with no key annotations.
 */
package com.cynenex.app.modal

data class plugincheckresponseItem(
    val allCount: Long,
    val pluginReqCount: Long,
    val pluginSentCount: Long,
    val poolId: Long,
    val poolName: String,
    val requestedBy: String,
    val t0001PoolStatusObj: T0001PoolStatusObjX,
    val t0041RifObj: T0041RifObjX,
    val t0100RioObj: T0100RioObjX,
    val tagCount: Long,
    val tagsCheck: Boolean,
    val untagCount: Long
)
