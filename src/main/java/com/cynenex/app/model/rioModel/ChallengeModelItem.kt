/*
 * Carries one challenge's id, name, four counts, and start and end dates as Long values.
 */
package com.cynenex.app.model.rioModel

data class ChallengeModelItem(
    val challengeId: Int,
    val challengeName: String,
    val endDate: Long,
    val noOfLikes: Int,
    val noOfParticipant: Int,
    val noOfVideoes: Int,
    val noOfViews: Int,
    val startDate: Long
)
