/*
 * Immutable data holder for one subscription option: its amounts, fee, type, active flag and
 * validity in months.
 */
package com.cynenex.app.model.mainModel

data class T0051subscriptionObj(
    val active: Boolean,
    val amount: Double,
    val description: String,
    val plugFee: Double,
    val subscriptionId: Int,
    val type: String,
    val validityMonth: Int
)
