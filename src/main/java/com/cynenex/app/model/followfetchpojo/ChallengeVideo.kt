/*
 * Groups one challenge entry's text, like and view counts, photo id and path, two flags and four
 * nested objects into one immutable value.
 */
package com.cynenex.app.model.followfetchpojo

data class ChallengeVideo(
    val addTags: String,
    val challengeObj: ChallengeObj,
    val description: String,
    val foodieObj: FoodieObj,
    val noOfLikes: Int,
    val noOfViews: Int,
    val photo_Id: Int,
    val photo_Path: String,
    val rifObj: RifObj,
    val rioObj: RioObj,
    val title: String,
    val followFLag:Boolean,
    val poolFlag:Boolean
)
