/*
 * Mutable record linking a PaymentObj, RifObj and RioObj under one paymentAssocId, with an active
 * flag.
 */
package com.cynenex.app.model.serviceModel

import com.cynenex.app.modal.RifObj

data class PaytypemodelresponseItem(
    var active: Boolean,
    var paymentAssocId: Int,
    var paymentObj: PaymentObj,
    var rifObj: RifObj,
    var rioObj: RioObj
) {
    @JvmName("activeTo") fun setActive(value: Boolean) { active = value }
}
