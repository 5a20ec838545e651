/*
 * Immutable item record with an integer id, name, description and SKU string.
 */
package com.cynenex.app.model.BillingModel

data class T0500Item(
    val itemDescription: String,
    val itemId: Int,
    val itemName: String,
    val sku: String
)
