/*
 * Immutable value holder for one video entry: tags, text, like and view counts, photo id and path,
 * follow and pool flags, and linked objects.
 */
package com.cynenex.app.model.followfetchpojo

/**
 * foodieObj is typed Any, so any use needs a type check or cast.
 */
data class RifVideo(
    val addTags: String,
    val challengeObj: ChallengeObjXX,
    val description: String,
    val foodieObj: Any,
    val noOfLikes: Int,
    val noOfViews: Int,
    val photo_Id: Int,
    val photo_Path: String,
    val rifObj: RifObj,
    val rioObj: RioObj,
    val title: String,
    val followFLag: Boolean,
    val poolFlag: Boolean
)
