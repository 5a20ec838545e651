/*
 * Pairs a business name with an integer rioId, held by HomeVideo.rioObj.
 */
package com.cynenex.app.model.VideoModel

data class RioObj(
    val businessName: String,
    val rioId: Int
)
