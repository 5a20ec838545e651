/*
 * One invoice line with item name, quantity, rate and amount, plus its T0500Item.
 */
package com.cynenex.app.model.BillingModel

data class InvoiceDetailArray(
    val amount: Double,
    val invoiceDetailId: Int,
    val itemName: String,
    val quantity: Double,
    val rate: Double,
    val t0500Item: T0500Item
)
