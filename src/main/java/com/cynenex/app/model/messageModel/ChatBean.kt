package com.cynenex.app.model.messageModel

/** One chat message as stored under the chat room in the realtime database. */
class ChatBean {
    var sender: String? = null
    var receiver: String? = null
    var message: String? = null
    var time: String = ""
    var isIsseen: Int = 0
}
