/*
 * Holds a view id alongside a response message.
 */
package com.cynenex.app.videoViewPackage.ui.story.pojo

data class videoviewmodel(
    val responseMessage: String,
    val viewId: Long
)
