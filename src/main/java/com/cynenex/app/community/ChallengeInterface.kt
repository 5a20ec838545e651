/*
 * Callback contract that a list screen implements to react when a challenge row is tapped.
 */
package com.cynenex.app.community

interface ChallengeInterface {

    fun onClickChallenge()
}
