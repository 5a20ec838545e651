/*
 * Pairs a response message with an integer rifId; the data class supplies equals, hashCode, copy
 * and toString.
 */
package com.cynenex.app.uidesign.freelancer.freelancerModel

data class RifNextLevelSignupModel(
    val responseMessage: String, val rifId: Int)
