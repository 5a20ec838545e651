/*
 * Describes one video item with its counts, flags and owner objects; only rioObj has a concrete
 * type, while foodieObj, rifObj and videoThumbnails are Any.
 */
package com.cynenex.app.model.VideoModel

data class HomeVideo(
    val created_dttm: Long,
    val description: String,
    val foodieObj: Any,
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
