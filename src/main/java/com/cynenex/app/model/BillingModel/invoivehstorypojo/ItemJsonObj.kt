/*
 * Item id, name, description and SKU, nested inside each InvoiceDetailArray.
 */
package com.cynenex.app.model.BillingModel.invoivehstorypojo

data class ItemJsonObj (
    val itemDescription: String,
    val itemId: Int,
    val itemName: String,
    val sku: String
)
