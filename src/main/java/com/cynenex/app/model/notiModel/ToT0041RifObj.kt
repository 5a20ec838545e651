/*
 * Receiver reference on a notification, holding first name, last name and a numeric rifId.
 */
package com.cynenex.app.model.notiModel

data class ToT0041RifObj(
    val fname: String,
    val lname: String,
    val rifId: Int
)
