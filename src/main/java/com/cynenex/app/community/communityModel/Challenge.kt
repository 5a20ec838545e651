/*
 * Holds one challenge's id, name, like, participant, video and view counts, and its start and end
 * times as Long values.
 */
package com.cynenex.app.community.communityModel

data class Challenge(
    val challengeId: Int,
    val challengeName: String,
    val endDate: Long,
    val noOfLikes: Int,
    val noOfParticipant: Int,
    val noOfVideoes: Int,
    val noOfViews: Int,
    val startDate: Long
)
