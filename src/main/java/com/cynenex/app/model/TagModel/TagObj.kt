/*
 * Carries a tag's name and integer tagsId, without a description.
 */
package com.cynenex.app.model.TagModel

data class TagObj(
    val tagName: String,
    val tagsId: Int
)
