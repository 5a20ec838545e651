/*
 * Immutable invoice value made up of amounts, Long-typed dates, status text and its line items.
 */
package com.cynenex.app.model.BillingModel

/**
 * No field is nullable, so every value must be supplied when an instance is built.
 */
data class Invoice(
    val adjustment: Double,
    val balanceAmount: Double,
    val discount: Double,
    val dueDate: Long,
    val invoiceDate: Long,
    val invoiceDetailArray: List<InvoiceDetailArray>,
    val invoiceHeaderId: Int,
    val invoiceNumber: String,
    val referenceNumber: String,
    val status: String,
    val subTotal: Double,
    val t0001_PaymentTermsObj: T0001PaymentTermsObj,
    val t0100_RioObj: T0100RioObj,
    val tax: Double,
    val totalAmount: Double
)
