/*
 * Describes one video entry: its text, like and view counts, publish flag, video path and linked
 * FoodieObj and RioObj. Every field is non-null, and videoThumbnails is typed only as Any.
 */
package com.cynenex.app.model

import com.cynenex.app.model.mainModel.RioObj

data class ChallengeVideoListModelItem(
    val description: String,
    val foodieObj: FoodieObj,
    val loginType: String,
    val moduleType: String,
    val noOfLikes: Int,
    val noOfViews: Int,
    val photo_Id: Int,
    val publishFlag: Boolean,
    val rioObj: RioObj,
    val tags: String,
    val title: String,
    val type: String,
    val videoPath: String,
    val videoThumbnails: Any
)
