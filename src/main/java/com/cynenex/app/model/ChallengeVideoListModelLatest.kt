/*
 * Gives an ArrayList of ChallengeVideoListModelLatestItem its own type name and adds no members or
 * behaviour.
 */
package com.cynenex.app.model

class ChallengeVideoListModelLatest : ArrayList<ChallengeVideoListModelLatestItem>()
