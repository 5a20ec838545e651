/*
 * Holds one notification: text, subtext, highlightText, active and archive flags, two ids,
 * created_dttm, and nested from, to and pool status objects.
 */
package com.cynenex.app.model.rioModel

data class NotificationResponse(
    val active: Boolean,
    val fromT0100RioObj: FromT0100RioObj,
    val subtext: String,
    val toT0041RifObj: ToT0041RifObj,
    val toT0100RioObj: ToT0100RioObj,
    val fromT0041RifObj: FromT0041RifObj,
    val t0001PoolStatusObj: T0001PoolStatusObj,
    val notificationId: Int,
    val archive: Boolean,
    val text: String,
    val refid: Int,
    val highlightText: String,
    val created_dttm: Long
)
