/*
 * Wraps a single user_Id string, used as RateRIOlanceModel's t0040UserUpdatedBy property.
 */
package com.cynenex.app.model.offersModel.freelance

data class T0040UserUpdatedBy(
    val user_Id: String
)
