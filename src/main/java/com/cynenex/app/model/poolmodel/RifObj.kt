/*
 * Wraps a single rifId integer as its own object.
 */
package com.cynenex.app.model.poolmodel

data class RifObj(
    val rifId: Int
)
