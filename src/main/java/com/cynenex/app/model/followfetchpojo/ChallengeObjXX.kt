/*
 * Same two fields as ChallengeObj, kept as a separate type that won't interchange with it.
 */
package com.cynenex.app.model.followfetchpojo

data class ChallengeObjXX(
    val challengeId: Int,
    val challengeName: Any
)
