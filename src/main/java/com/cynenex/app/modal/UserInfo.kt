/*
 * Gson maps the JSON keys "email" and "pass" onto these nullable fields.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("email") val userEmail: String?,
    @SerializedName("pass") val userPass: String?
)
