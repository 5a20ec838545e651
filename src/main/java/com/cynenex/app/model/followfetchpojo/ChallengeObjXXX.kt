/*
 * Same fields as ChallengeObj, but a distinct type, so copy and equality stay within
 * ChallengeObjXXX.
 */
package com.cynenex.app.model.followfetchpojo

data class ChallengeObjXXX(
    val challengeId: Int,
    val challengeName: Any
)
