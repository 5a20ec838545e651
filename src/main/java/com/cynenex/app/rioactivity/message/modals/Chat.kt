/*
 * One chat entry with its sender and recipient details.
 */
package com.cynenex.app.rioactivity.message.modals

/**
 * archivedBy, createdDttm and strdate are var, so they can be changed after the object is built.
 */
data class Chat(
    val active: Boolean,
    val archive: Boolean,
    val chatId: Int,
    val chatText: String,
    val from: String,
    val fromUser: FromUser,
    val t0041Rif: T0041Rif,
    val t0100Rio: T0100Rio,
    var archivedBy: String,
    val to: String,
    val toUser: ToUser,
    var createdDttm: Long,
    var strdate:String,
)
