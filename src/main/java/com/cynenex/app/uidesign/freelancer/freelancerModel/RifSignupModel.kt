/*
 * Groups account and user id strings, a message, a code and a nested T0041Rif record into one
 * immutable value.
 */
package com.cynenex.app.uidesign.freelancer.freelancerModel

data class RifSignupModel(
    val accountId: String,
    val responseMessage: String,
    val t0041Rif: T0041Rif,
    val user_Id: String,
    val code : String
)
