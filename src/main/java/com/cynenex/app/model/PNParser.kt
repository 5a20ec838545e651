/*
 * Immutable record of seven non-null strings; every field, badge included, is held as text rather
 * than a number.
 */
package com.cynenex.app.model

data class PNParser(
    val alert: String,
    val badge: String,
    val messageType: String,
    val requestStatus: String,
    val serviceType: String,
    val userDetails: String,
    val userType: String
)
