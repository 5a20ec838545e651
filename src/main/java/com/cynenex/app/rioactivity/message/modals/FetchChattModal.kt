/*
 * A response carrying a list of chats with a code and a message.
 */
package com.cynenex.app.rioactivity.message.modals

data class FetchChattModal(
    val chatList: ArrayList<Chat>,
    val code: String,
    val recordCount: Int,
    val responseMessage: String
)
