/*
 * Carries a single rifId integer, with value-based equality and copy from the data class.
 */
package com.cynenex.app.modal

data class T0041Rif(
    val rifId: Int
)
