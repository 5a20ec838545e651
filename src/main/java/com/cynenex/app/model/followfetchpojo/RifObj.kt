/*
 * Carries a first name, last name and numeric rifId.
 */
package com.cynenex.app.model.followfetchpojo

data class RifObj(
    val fname: String,
    val lname: String,
    val rifId: Int
)
