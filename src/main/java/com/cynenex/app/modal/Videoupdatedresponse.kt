/*
 * Gson maps a video update reply onto this immutable data class, binding each property to its JSON
 * key through @SerializedName. rifObj arrives as a nested RifObj, and noOfLikes stays a string.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class Videoupdatedresponse(
    @SerializedName("responseMessage")
    val responseMessage: String,
    @SerializedName("videoPath")
    val videoPath: String,
    @SerializedName("photo_Id")
    val photo_Id: Int,
    @SerializedName("moduleType")
    val moduleType: String,
    @SerializedName("videoThumbnails")
    val videoThumbnails: String,
    @SerializedName("loginType")
    val loginType: String,
    @SerializedName("rifObj")
    val rifObj: RifObj,
    @SerializedName("description")
    val description: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("publishFlag")
    val publishFlag: Boolean,
    @SerializedName("tags")
    val tags: String,
    @SerializedName("noOfLikes")
    val noOfLikes: String
) {
    @JvmName("responseMessageOf") fun getResponseMessage(): String = responseMessage
}
