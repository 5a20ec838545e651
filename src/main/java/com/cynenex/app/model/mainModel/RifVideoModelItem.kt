/*
 * Holds one video entry's metadata as an immutable data class, so equals and copy cover every
 * constructor field.
 */
package com.cynenex.app.model.mainModel

/**
 * foodieObj, rifObj and videoThumbnails are typed Any, so callers must cast them before use.
 */
data class RifVideoModelItem(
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
