/*
 * An immutable data class that carries one non-null response message string.
 */
package com.cynenex.app.model

data class PasswordModel(val responseMessage: String)
