/*
 * Combines a like id, nested business and photo records, a message and a type.
 */
package com.cynenex.app.videoViewPackage.ui.story.pojo

data class videofetchmodelItem(
    val likeId: Long,
    val t0100Rio: T0100Rio,
    val t0120Photos: T0120Photos,
    val responseMessage: String,
    val type: String
)
