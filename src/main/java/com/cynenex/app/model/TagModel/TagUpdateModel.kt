/*
 * Holds a message, tagsId and associationCount, with code as an Int rather than
 * RestaurantSwitchModel's String.
 */
package com.cynenex.app.model.TagModel

data class TagUpdateModel(
    val responseMessage: String,
    val tagsId: Int,
    val code:Int,
    val associationCount:Int
)
