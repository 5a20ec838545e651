/*
 * Gives an ArrayList of ChallengeVideoListModelItem its own type name and adds no members.
 */
package com.cynenex.app.model

class ChallengeVideoListModel : ArrayList<ChallengeVideoListModelItem>()
