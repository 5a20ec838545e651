package com.cynenex.app.rioactivity.rioprofile.interfaces

/**
 * Callbacks to open video upload and to delete a video by name and id, both implemented by
 * MyRioVideosProfile.
 */
interface ClickOnAddVideo {
    fun onAddVideoClick()
    fun onDeleteVideoClick(videoName: String, videoId: String)
}
