/*
 * Payment record tying amount, payee and date to detail lines, nested reference objects and
 * response fields.
 */
package com.cynenex.app.model.mmodel

import java.util.ArrayList

data class PaymentTransactionModelItem(
    val amountPaid: Double,
    val notes: String,
    val payeeName: String,
    val paymentDate: Long,
    val paymentHeaderId: Int,
    val paymentDetailList: ArrayList<PaymentDetailList>,
    val t0041_RifObj: T0041RifObj,
    val t0100_RioObj: T0100RioObj,
    val transactionId: String,
    val responseMessage:String,
    val status:String,
)
