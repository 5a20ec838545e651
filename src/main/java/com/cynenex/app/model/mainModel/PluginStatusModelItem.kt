/*
 * Holds one pool's status as an immutable record: pool id and name, who requested it, integer
 * counts, a tags flag and three nested objects.
 */
package com.cynenex.app.model.mainModel

/**
 * Every field is non-null, so a source that omits any of them must still supply a value.
 */
data class PluginStatusModelItem(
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
