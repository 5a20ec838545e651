/*
 * Wraps the numeric rio id of a parent record as a single value.
 */
package com.cynenex.app.model.pojo

data class SuperParentRioId(
    val rioId: Int
)
