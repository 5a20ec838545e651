package com.cynenex.app.foodie.Interface

/**
 * Delete tap in the foodie's liked-video grid (LikesAdapter): the video's file path and photo id.
 */
interface ClickOnDeleteFoodieLikedVideo {
    fun onDeleteFoodieVideoClick(videoName: String, photoId: Int)
}
