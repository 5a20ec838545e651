/*
 * A serializable request holding an offer-status lookup, a rio id, and paging values taken from
 * Utils. The constructor arguments replace the default lookupValue and rioId, while lookupCode
 * stays "OFFER_STATUS".
 */
package com.cynenex.app.model.offersModel

import com.cynenex.app.utils.Utils

import java.io.Serializable

class MyOfferInput(lookupValue: String, rioId: String) : Serializable {

    var t0001_OfferStatusObj: T0040UserCreatedBy = T0040UserCreatedBy()
    var t0100RioObj: T0100RioObj = T0100RioObj()
    var pageIndex: Int = Utils.pageIndex
    var pageSize: Int = Utils.pageSize

    init {
        t0100RioObj.rioId = rioId
        t0001_OfferStatusObj.lookupValue = lookupValue
    }

    inner class T0100RioObj : Serializable {
        var rioId: String = "0"
    }

    inner class T0040UserCreatedBy : Serializable {
        var lookupCode: String = "OFFER_STATUS"
        var lookupValue: String = "NO_SHOW"
    }
}
