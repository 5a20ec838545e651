/*
 * Wraps a single user_Id string, used as RateRIOlanceModel's t0040UserCreatedBy property.
 */
package com.cynenex.app.model.offersModel.freelance

data class T0040UserCreatedBy(
    val user_Id: String
)
