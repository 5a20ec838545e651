/*
 * Holds one billing-history response: a result code, its invoices and a message.
 */
package com.cynenex.app.model.BillingModel

data class BillingHistoryModel(
    val code: String,
    val invoiceList: List<Invoice>,
    val responseMessage: String
)
