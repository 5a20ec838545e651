/*
 * Immutable value holding first and last names with a numeric id.
 */
package com.cynenex.app.rioactivity.message.modals

data class T0041Rif(
    val fname: String,
    val lname: String,
    val rifId: Int
)
