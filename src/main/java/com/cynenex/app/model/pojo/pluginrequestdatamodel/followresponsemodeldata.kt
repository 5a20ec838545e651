/*
 * Groups string active and created_dttm fields with a followId and three nested id-only values.
 */
package com.cynenex.app.model.pojo.pluginrequestdatamodel

data class followresponsemodeldata(
    val active: String,
    val created_dttm: String,
    val followId: Int,
    val followedByRif: FollowedByRif,
    val requestedBy: String,
    val t0040UserCreatedBy: T0040UserCreatedBy,
    val t0100_RioObj: T0100RioObj
)
