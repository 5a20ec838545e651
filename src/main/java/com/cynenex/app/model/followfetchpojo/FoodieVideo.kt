/*
 * Holds one foodie video entry with its photo, text, like and view counts, linked objects and
 * follow and pool flags.
 */
package com.cynenex.app.model.followfetchpojo

/**
 * rifObj and rioObj are typed Any, so callers must cast them before use.
 */
data class FoodieVideo(
    val addTags: String,
    val challengeObj: ChallengeObjX,
    val description: String,
    val foodieObj: FoodieObjX,
    val noOfLikes: Int,
    val noOfViews: Int,
    val photo_Id: Int,
    val photo_Path: String,
    val rifObj: Any,
    val rioObj: Any,
    val title: String,
    val followFLag: Boolean,
    val poolFlag: Boolean

)
