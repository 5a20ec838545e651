/*
 * Pairs a nullable recipient user id with a token in a mutable, Java-serializable holder.
 */
package com.cynenex.app.rioactivity.message.modals

import java.io.Serializable

class MyFcmtokenBean(toUserId: String?, token: String?) : Serializable {
    var toUserId: String? = null
    var token: String? = null

    init {
        this.toUserId = toUserId
        this.token = token
    }
}
