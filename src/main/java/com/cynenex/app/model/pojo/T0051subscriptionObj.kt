/*
 * Immutable subscription record holding active flag, integer amount and plugFee, description, type
 * and validity in months.
 */
package com.cynenex.app.model.pojo

data class T0051subscriptionObj(
    val active: Boolean,
    val amount: Int,
    val description: String,
    val plugFee: Int,
    val subscriptionId: Int,
    val type: String,
    val validityMonth: Int
)
