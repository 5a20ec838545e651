/*
 * Describes one video entry: text, counters, publish flag, media paths and a nested rif object.
 */
package com.cynenex.app.model.rifModel.model

import com.google.gson.annotations.SerializedName

/**
 * Fields typed Any take whatever shape the parser builds, so callers must check the type before
 * casting.
 */
data class RifVideoListModelItem(
    val created_dttm: Long,
    val description: String,
    val foodieObj: Any,
    val loginType: String,
    val moduleType: String,
    val noOfLikes: Int,
    val noOfViews: Int,
    val photo_Id: Int,
    val publishFlag: Boolean,
    @SerializedName("rifObj")
    val rifObj: RifObjA1,
    val rioObj: Any,
    val tags: String,
    val title: String,
    val type: String,
    val videoPath: String,
    val videoThumbnails: String
)
