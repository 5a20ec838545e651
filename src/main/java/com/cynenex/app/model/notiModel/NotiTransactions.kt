/*
 * Mutable notification record whose fields all start at zero, empty or false, so callers fill them
 * by assignment after constructing it.
 */
package com.cynenex.app.model.notiModel

class NotiTransactions {

        var refid : Int = 0
        var rifId : Int = 0
        var rioId : Int = 0
        var name : String = ""
        var highlightText : String = ""
        var text : String = ""
        var subtext : String = ""
        var time : String = ""
        var imageLink : String = ""
        var lookupValue : String = ""
        var active: Boolean = false
        var notificationId : Int = 0
        /**
         * Timestamp kept as a Long, unlike the String created_dttm in NotificationInput.
         */
        var created_dttm: Long = 0L
}
