/*
 * Callback that receives the Chat of a tapped message row.
 */
package com.cynenex.app.rioactivity.message

import com.cynenex.app.rioactivity.message.modals.Chat

interface MessageClick {
    fun onMessageClick(item: Chat)
}
