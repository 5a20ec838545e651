package com.cynenex.app.model.messageModel

/** The chat user node written at sign-up under Users/{id} in the realtime database. */
class ChatUser {
    var id: String? = null
    var username: String? = null
    var imageURL: String? = null
    var fcmToken: String? = null
    var status: String? = null
    var search: String? = null
    var user_type: String? = null
}
