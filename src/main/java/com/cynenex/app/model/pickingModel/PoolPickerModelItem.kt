/*
 * Describes one pool with its name, id, requester and its all, plugin requested, plugin sent, tag
 * and untag counts.
 */
package com.cynenex.app.model.pickingModel

/**
 * Besides the counts, each item nests a T0001PoolStatusObj status plus T0041RifObj and T0100RioObj
 * objects, and carries a tagsCheck flag.
 */
data class PoolPickerModelItem(
    val allCount: Int,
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
