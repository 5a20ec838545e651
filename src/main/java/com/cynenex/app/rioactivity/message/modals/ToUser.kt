/*
 * Wraps a single integer user id in an immutable value type.
 */
package com.cynenex.app.rioactivity.message.modals

data class ToUser(
    val user_Id: Int
)
