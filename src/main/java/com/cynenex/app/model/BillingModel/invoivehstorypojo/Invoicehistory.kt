/*
 * Holds one invoice with its integer amounts, Long dates, status, line items and nested lookup
 * objects.
 */
package com.cynenex.app.model.BillingModel.invoivehstorypojo

/**
 * Generated equals and hashCode use all sixteen fields, including the invoiceDetailArray list.
 */
data class Invoicehistory (

    val responseMessage : String,
    val adjustment: Int,
    val balanceAmount: Int,
    val discount: Int,
    val dueDate: Long,
    val invoiceDate: Long,
    val invoiceDetailArray: List<InvoiceDetailArray>,
    val invoiceHeaderId: Int,
    val invoiceNumber: String,
    val referenceNumber: String,
    val status: String,
    val subTotal: Int,
    val t0001_PaymentTermsObj: T0001PaymentTermsObj,
    val t0100_RioObj: T0100RioObj,
    val tax: Int,
    val totalAmount: Int
)
