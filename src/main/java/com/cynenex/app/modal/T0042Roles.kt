/*
 * Wraps one roleId, so data-class equality compares only that id.
 */
package com.cynenex.app.modal

data class T0042Roles(
    val roleId: Int
)
