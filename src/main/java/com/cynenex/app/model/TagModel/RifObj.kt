/*
 * Wraps a single integer rifId in its own type.
 */
package com.cynenex.app.model.TagModel

data class RifObj(
    val rifId: Int
)
