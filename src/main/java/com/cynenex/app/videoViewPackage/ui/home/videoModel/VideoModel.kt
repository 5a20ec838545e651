/*
 * Holds one video's display and identity fields, all as strings, including the like count. Being
 * Serializable lets an instance be put into a Bundle or Intent extra.
 */
package com.cynenex.app.videoViewPackage.ui.home.videoModel

import java.io.Serializable

data class VideoModel(

    val videoTitle:String,
    val videoProfileImageUrl:String,
    val videoTotalLikes:String,
    val userName:String,
    val description:String,
    val hashTag:String,
    val videoURl:String,
    val photoId:String,
    val userType:String,
    val userTypeID:String

) : Serializable {
}
