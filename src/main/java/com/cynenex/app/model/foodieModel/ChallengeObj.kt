/*
 * Pairs an integer challenge id with its name as a read-only value.
 */
package com.cynenex.app.model.foodieModel

data class ChallengeObj(
    val challengeId: Int,
    val challengeName: String
)
