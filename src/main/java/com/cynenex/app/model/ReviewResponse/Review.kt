/*
 * Immutable record of a single review: comment text, a date stored as a Long, and the reviewer's
 * name.
 */
package com.cynenex.app.model.ReviewResponse

data class Review(
    val comments: String,
    val date: Long,
    val userName: String
)
