/*
 * Value record pairing rioId with a business name; equality compares both fields.
 */
package com.cynenex.app.model.publishModel

data class T0100RioObj(
    val rioId: String,
    val businessName: String
)
