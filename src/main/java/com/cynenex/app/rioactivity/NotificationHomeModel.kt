/*
 * Immutable value holding a notification count alongside a code, a response message and a user
 * status flag.
 */
package com.cynenex.app.rioactivity

data class NotificationHomeModel(
    val code: String,
    val notificationCount: Int,
    val responseMessage: String,
    val userStatus: Boolean
)
