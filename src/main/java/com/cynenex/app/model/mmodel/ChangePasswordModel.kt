/*
 * Immutable pair of a code string and a response message, both non-null.
 */
package com.cynenex.app.model.mmodel

data class ChangePasswordModel(
    val code: String,
    val responseMessage: String
)
