/*
 * Holds a like id alongside a response message.
 */
package com.cynenex.app.videoViewPackage.ui.story.pojo

data class videolikemodel(
    val likeId: Long,
    val responseMessage: String
)
