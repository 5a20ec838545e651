/*
 * Same fields as RifVideo, except that challengeObj is ChallengeObjXXX and rifObj is untyped Any.
 */
package com.cynenex.app.model.followfetchpojo

data class RioVideo(
    val addTags: String,
    val challengeObj: ChallengeObjXXX,
    val description: String,
    val foodieObj: Any,
    val noOfLikes: Int,
    val noOfViews: Int,
    val photo_Id: Int,
    val photo_Path: String,
    val rifObj: Any,
    val rioObj: RioObj,
    val title: String,
    val followFLag: Boolean,
    val poolFlag: Boolean
)
