/*
 * Holds one job offer as mutable properties, with nested objects for the creator, the RIO, the
 * status and the job type.
 */
package com.cynenex.app.rioactivity.createOffer

/**
 * Constructor values go only into the nested objects: user_Id into the creator, rioId and
 * businessName into the RIO object, and lookupCode and lookupValue into the status. Every other
 * top-level field starts null.
 */
class OfferDetails(rioId: String, businessName: String, user_Id: String?, lookupCode: String, lookupValue: String ) {

    var offerId : String ?= null
    var t0040UserCreatedBy : T0040UserCreatedBy = T0040UserCreatedBy(user_Id)
    var t0100RioObj : T0100RioObj = T0100RioObj(rioId, businessName)
    var title : String?= null
    var locationCoor : String?= null
    var locCoord : String ?= null
    var target : String ?= null
    var shiftFrom : String ?= null
    var shiftTo : String ?= null
    /**
     * These two hold Long values, unlike the String shiftFrom and shiftTo.
     */
    var shiftFromString : Long ?= null
    var shiftToString : Long ?= null
    var paymentType : String ?= null
    var paymentValue : String ?= null
    var totalValue : String ?= null
    var paymentMethodType : String ?= null
    var uniformProvided : Boolean ?= null
    var addInfo : String ?= null
    var active : Boolean ?= null
    var t0001_OfferStatusObj : T0001_OfferStatusObj = T0001_OfferStatusObj(lookupCode, lookupValue)
    var created_dttm : String ?= null
    var line1 : String ?= null
    var line2 : String ?= null
    var city : String ?= null
    var state : String ?= null
    var country : String ?= null
    var county : String ?= null
    var zip : String ?= null
    var timeZone : String ?= null
    var t0044JobTypeObj : T0044JobTypeObj = T0044JobTypeObj()

    /**
     * Being inner, each instance keeps a reference to its enclosing OfferDetails. It starts with
     * jobId 1 and empty strings.
     */
    inner class T0044JobTypeObj {
        var jobId : Int=1
        var jobType : String=""
        var description : String=""
    }

    data class T0040UserCreatedBy(
        var user_Id: String? = null)

    data class T0100RioObj(
        var rioId: String?=null,
        var businessName: String?=null
    )

    data class T0001_OfferStatusObj(
        var lookupCode: String? = null,
        var lookupValue: String? = null
    )
}
