/*
 * Holds one user account record that Gson maps to and from JSON. It covers identity, credentials,
 * role, timestamps, tokens, payment profile ids, a server message and two optional nested objects.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class Loginpojo(
    @SerializedName("user_Id") val user_Id: Int,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val lastName: String,
    @SerializedName("pass") val  pass: String,
    @SerializedName("email") val  email: String,
    @SerializedName("roleId") val  roleId : Int,
    @SerializedName("createdTs") val createdTs: Long,
    @SerializedName("updatedTs") val updatedTs: Long,
    @SerializedName("type") val type : String,
    @SerializedName("active") val active : Boolean,
    @SerializedName("token") val token : String,
    @SerializedName("signupMethod") val signupMethod : String,
    @SerializedName("defaultRIO") val defaultRIO : String,
    @SerializedName("pageName") val pageName : String,
    @SerializedName("saveType") val saveType : String,
    @SerializedName("emailSent") val emailSent : Boolean,
    @SerializedName("childrenRio") val childrenRio : String,
    @SerializedName("recordCount") val recordCount : Int,
    @SerializedName("customerProfileId") val customerProfileId : String,
    @SerializedName("customerPaymentProfileId") val customerPaymentProfileId : String,
    @SerializedName("idToken") val idToken : String,
    @SerializedName("message") val message : String,
    @SerializedName("accountId") val accountId : String,
    @SerializedName("dob") val dob : Long,
    @SerializedName("gender") val gender : String,
    @SerializedName("t0100Rio") val t0100Rio  : Riosub?,
    @SerializedName("t0041Rif") val t0041Rif  : Riosub2 ?


    )
