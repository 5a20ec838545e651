/*
 * Immutable holder; challengeName is typed Any, so callers must check or cast it before use.
 */
package com.cynenex.app.model.followfetchpojo

data class ChallengeObj(
    val challengeId: Int,
    val challengeName: Any
)
