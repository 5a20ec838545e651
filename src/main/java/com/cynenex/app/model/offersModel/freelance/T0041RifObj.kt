/*
 * Immutable holder for fname, lname and rifId, nested as RateRIOlanceModel's t0041RifObj.
 */
package com.cynenex.app.model.offersModel.freelance

data class T0041RifObj(
    val fname: String,
    val lname: String,
    val rifId: String
)
