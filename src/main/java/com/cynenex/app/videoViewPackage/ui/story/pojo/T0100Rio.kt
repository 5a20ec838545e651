/*
 * Pairs a business name with an integer id; each fetched item nests one.
 */
package com.cynenex.app.videoViewPackage.ui.story.pojo

data class T0100Rio(
    val businessName: String,
    val rioId: Int
)
