/*
 * Holds one invoice line's quantity, rate, amount, item name and ItemJsonObj.
 */
package com.cynenex.app.model.BillingModel.invoivehstorypojo

data class InvoiceDetailArray (

    val amount: Int,
    val invoiceDetailId: Int,
    val itemJsonObj: ItemJsonObj,
    val itemName: String,
    val quantity: Int,
    val rate: Int
)
