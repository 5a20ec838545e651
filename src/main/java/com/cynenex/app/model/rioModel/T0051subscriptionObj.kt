/*
 * Immutable subscription record; equals, hashCode and copy cover all seven constructor properties.
 */
package com.cynenex.app.model.rioModel

data class T0051subscriptionObj(
    val active: Boolean,
    val amount: Double,
    val description: String,
    val plugFee: Double,
    val subscriptionId: Int,
    val type: String,
    val validityMonth: Int
)
