/*
 * Pairs first and last name with an integer rifId, nested in payment records.
 */
package com.cynenex.app.model.mmodel

data class T0041RifObj(
    val fname: String,
    val lname: String,
    val rifId:Int,
)
