/*
 * Holds the fName and lName strings with the numeric rifId.
 */
package com.cynenex.app.model.rifModel.model

data class RifObjA1(
        val fName: String,
        val lName: String,
        val rifId: Int
)
