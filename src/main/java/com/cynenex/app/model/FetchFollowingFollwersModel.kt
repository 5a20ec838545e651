/*
 * Holds a response message, an integer code and two Boolean flags.
 */
package com.cynenex.app.model

data class FetchFollowingFollwersModel(
    val responseMessage: String,
    val poolFlag: Boolean,
    val code: Int,
    val followFlag:Boolean
)
