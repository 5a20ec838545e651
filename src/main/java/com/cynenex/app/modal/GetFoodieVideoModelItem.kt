/*
 * Holds one foodie video entry with its author, counts, paths and flags.
 */
package com.cynenex.app.modal

data class GetFoodieVideoModelItem(
    val created_dttm: Long,
    val description: String,
    val foodieObj: FoodieObj,
    val loginType: String,
    val moduleType: String,
    val noOfLikes: Int,
    val noOfViews: Int,
    val photo_Id: Int,
    val publishFlag: Boolean,
    val rifObj: Any,
    val rioObj: RioObj,
    val tags: String,
    val title: String,
    val type: String,
    val videoPath: String,
    val videoThumbnails: Any
)
