/*
 * Holds a first name, a last name and an integer rifId.
 */
package com.cynenex.app.model.mainModel

data class RifObj(
    val fName: String,
    val lName: String,
    val rifId: Int
)
