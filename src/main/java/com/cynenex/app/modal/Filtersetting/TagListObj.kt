/*
 * Pairs a tag name with its integer id, and equality compares both fields.
 */
package com.cynenex.app.modal.Filtersetting

data class TagListObj(
    val tagName: String,
    val tagsId: Int
)
