/*
 * Plain value holding fname, lname and a numeric rifId.
 */
package com.cynenex.app.model.rioModel

data class FromT0041RifObj(
    val fname: String,
    val lname: String,
    val rifId: Int
)
