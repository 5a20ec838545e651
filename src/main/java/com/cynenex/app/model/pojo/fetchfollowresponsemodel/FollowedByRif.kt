/*
 * Immutable value grouping fname, lname and an integer rifId together.
 */
package com.cynenex.app.model.pojo.fetchfollowresponsemodel

data class FollowedByRif(
    val fname: String,
    val lname: String,
    val rifId: Int
)
