/*
 * Same fields as ChallengeObj, but its data-class equals never matches a ChallengeObj.
 */
package com.cynenex.app.model.followfetchpojo

data class ChallengeObjX(
    val challengeId: Int,
    val challengeName: Any
)
