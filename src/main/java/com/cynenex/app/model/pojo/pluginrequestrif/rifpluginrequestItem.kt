/*
 * Immutable record of one pool's counts, identifiers and three nested objects, with equals,
 * hashCode and copy generated from all thirteen properties.
 */
package com.cynenex.app.model.pojo.pluginrequestrif

/**
 * Counts are stored as strings, so callers must parse them before comparing or adding.
 */
data class rifpluginrequestItem(
    val responseMessage: String,
    val allCount: String,
    val pluginReqCount: String,
    val pluginSentCount: String,
    val poolId: String,
    val poolName: String,
    val requestedBy: String,
    val t0001PoolStatusObj: T0001PoolStatusObj,
    val t0041RifObj: T0041RifObj,
    val t0100RioObj: T0100RioObj,
    val tagCount: String,
    val tagsCheck: Boolean,
    val untagCount: String
)
