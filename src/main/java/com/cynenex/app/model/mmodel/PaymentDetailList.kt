/*
 * Immutable pairing of one T0041RifObj with one T0100RioObj, with data-class equality.
 */
package com.cynenex.app.model.mmodel

data class PaymentDetailList(
    val t0041_RifObj: T0041RifObj,
    val t0100_RioObj: T0100RioObj
)
