/*
 * Holds one video entry: text, counts, publish flag, path and its RioObjX. foodieObj, rifObj and
 * videoThumbnails are typed Any, so callers must cast them.
 */
package com.cynenex.app.model.rifModel

data class RioVideoModelItem(
    val responseMessage: String,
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
    val rioObj: RioObjX,
    val tags: String,
    val title: String,
    val type: String,
    val videoPath: String,
    val videoThumbnails: Any
)
