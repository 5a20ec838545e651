/*
 * Immutable record of fname, lname and rifId; equality compares all three.
 */
package com.cynenex.app.model.rioModel

data class ToT0041RifObj(
    val fname: String,
    val lname: String,
    val rifId: Int
)
