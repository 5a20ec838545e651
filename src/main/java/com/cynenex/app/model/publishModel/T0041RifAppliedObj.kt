/*
 * Value record for rifId with first and last name; equality compares all three fields.
 */
package com.cynenex.app.model.publishModel

data class T0041RifAppliedObj(
    val rifId: String,
    val fname: String,  // First name
    val lname: String
)
