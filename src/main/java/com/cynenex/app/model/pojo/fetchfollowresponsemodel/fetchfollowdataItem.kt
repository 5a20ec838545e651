/*
 * Bundles a Long followId and a requestedBy string with two nested values from this package.
 */
package com.cynenex.app.model.pojo.fetchfollowresponsemodel

data class fetchfollowdataItem(
        val followId: Long,
        val followedByRif: FollowedByRif,
        val requestedBy: String,
        val t0100_RioObj: T0100RioObj
)
