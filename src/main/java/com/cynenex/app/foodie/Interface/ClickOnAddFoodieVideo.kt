package com.cynenex.app.foodie.Interface

/**
 * Taps in the foodie's own video grid (VideoAdapter): the add tile, and the delete of one video by
 * its file path and photo id.
 */
interface ClickOnAddFoodieVideo {
    fun onAddFoodieVideoClick()
    fun onDeleteFoodieVideoClick(videoName: String, photoId: Int)
}
