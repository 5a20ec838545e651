/*
 * Immutable notification record that bundles sender and receiver references, pool status, display
 * texts, creation time and flags, with equality and copy from the data class.
 */
package com.cynenex.app.model.notiModel

data class NotificationMainModelItem(
    val active: Boolean,
    val archive: Boolean,
    val created_dttm: Long,
    val fromT0041RifObj: FromT0041RifObj,
    val fromT0100RioObj: FromT0100RioObj,
    val highlightText: String,
    val notificationId: String,
    val refid: String,
    val subtext: String,
    val t0001PoolStatusObj: T0001PoolStatusObj,
    val text: String,
    val toT0041RifObj: ToT0041RifObj,
    val toT0100RioObj: ToT0100RioObj,
    val responseMessage: String,
    val feedbackFlag: Boolean
) {
    /**
     * The property getter already has the JVM name getFromT0041RifObj, so this function is renamed
     * for Java to avoid a signature clash, while Kotlin callers still call getFromT0041RifObj().
     */
    @JvmName("fromT0041RifObjOf") fun getFromT0041RifObj(): FromT0041RifObj = fromT0041RifObj
    @JvmName("fromT0100RioObjOf") fun getFromT0100RioObj(): FromT0100RioObj = fromT0100RioObj
    @JvmName("responseMessageOf") fun getResponseMessage(): String = responseMessage
}
