/*
 * Builds a serializable notification payload from flat constructor arguments, copying scalar
 * values into properties and wrapping each id, the lookup value and the user id in a small nested
 * object. The nested types are inner classes declared below, so within this class their names
 * shadow the package-level FromT0041RifObj and FromT0100RioObj, and each instance keeps a
 * reference to its enclosing NotificationInput.
 */
package com.cynenex.app.model.notiModel

import java.io.Serializable

class NotificationInput(
        active: Boolean,
        created_dttm: String,
        notificationId: Int,
        text: String,
        subtext: String,
        refid: Int,
        rifId: Int,
        rioId: Int,
        lookupValue: String,
        user_Id: String,
        highlightText: String
) : Serializable {

    var text: String = ""
    var subtext: String = ""
    var created_dttm: String = ""
    var active: Boolean = false
    var notificationId: Int = 0
    var refid: Int = 0
    /**
     * These have no initializers, so the init block must assign each one before construction
     * finishes.
     */
    var fromT0041RifObj: FromT0041RifObj?
    var fromT0100RioObj: FromT0100RioObj?
    var t0001PoolStatusObj: T0001PoolStatusObj?
    var t0040UserCreatedBy: T0040UserCreatedBy?
    var toT0041RifObj: ToT0041RifObj?
    var toT0100RioObj: ToT0100RioObj?
    var highlightText:String?

    init {

        this.active = active
        this.created_dttm = created_dttm
        this.notificationId = notificationId
        this.text = text
        this.subtext = subtext
        this.refid = refid
        // rifId feeds both the from and to wrappers, as rioId does below, so both objects in each
        // pair carry the same id.
        this.fromT0041RifObj = FromT0041RifObj(rifId)
        this.fromT0100RioObj = FromT0100RioObj(rioId)
        this.t0001PoolStatusObj = T0001PoolStatusObj(lookupValue)
        this.t0040UserCreatedBy = T0040UserCreatedBy(user_Id)
        this.toT0041RifObj = ToT0041RifObj(rifId)
        this.toT0100RioObj = ToT0100RioObj(rioId)
        this.highlightText = highlightText
    }

    inner class T0040UserCreatedBy(var user_Id: String)

    inner class T0001PoolStatusObj(var lookupValue: String) {
        /**
         * Every pool status object carries this fixed code; only lookupValue varies.
         */
        var lookupCode: String = "NOTIFICATION_TYPE"
    }

    inner class ToT0100RioObj(var rioId: Int)

    inner class FromT0100RioObj(var rioId: Int)

    inner class ToT0041RifObj(var rifId: Int)

    inner class FromT0041RifObj(var rifId: Int)
}
