/*
 * Immutable pair of two strings: a response message and a user identifier.
 */
package com.cynenex.app.model.SignupModel

data class RioSignupNewModel(
    val responseMessage: String,
    val user_Id: String
)
