/*
 * Holds a first name, a last name and a numeric rifId.
 */
package com.cynenex.app.model

data class T0041Rif(
    val fname: String,
    val lname: String,
    val rifId: Int
)
