/*
 * Immutable record for one entry of a video challenge list, holding counts, text fields, a video
 * path and three nested objects.
 */
package com.cynenex.app.model.mainModel

/**
 * As a data class, its equality, hashCode and copy() cover all seventeen fields.
 */
data class VideoChallangeListModelItem(
    val responseMessage: String,
    val created_dttm: Long,
    val description: String,
    val foodieObj: FoodieObj,
    val loginType: String,
    val moduleType: String,
    val noOfLikes: Int,
    val noOfViews: Int,
    val photo_Id: Int,
    val publishFlag: Boolean,
    val rifObj: RifObj,
    val rioObj: RioObj,
    val tags: String,
    val title: String,
    val type: String,
    val videoPath: String,
    val videoThumbnails: Any
)
