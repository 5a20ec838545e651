/*
 * Named mutable list of PaymentTransactionModelItem that starts empty and adds nothing beyond
 * ArrayList.
 */
package com.cynenex.app.model.mmodel

class PaymentTransactionModel : ArrayList<PaymentTransactionModelItem>()
