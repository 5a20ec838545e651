/*
 * Holds the numeric id of a message's sender.
 */
package com.cynenex.app.rioactivity.message.modals

data class FromUser(
    val user_Id: Int
)
