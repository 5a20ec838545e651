/*
 * Holds the same seven subscription fields, compared by value as a data class.
 */
package com.cynenex.app.model

data class T0051subscriptionObjX(
    val active: Boolean,
    val amount: Double,
    val description: String,
    val plugFee: Double,
    val subscriptionId: Int,
    val type: String,
    val validityMonth: Int
)
