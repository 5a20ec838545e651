/*
 * Holds first and last name with rifId as a String, unlike the Int rifId in
 * RifNextLevelSignupModel.
 */
package com.cynenex.app.uidesign.freelancer.freelancerModel

data class T0041Rif(
    val fname: String,
    val lname: String,
    val rifId: String
)
