/*
 * Collects the fields of an offer update as flat nullable properties, plus nested objects that
 * hold related ids. The constructor arguments are not kept as properties. They only seed the six
 * nested objects built at construction, so changing an id later means editing or replacing the
 * nested object. Every other field starts null, except active and uniformProvided, which start
 * true.
 */
package com.cynenex.app.model.offersModel

class UpdateOfferModel(rioId: Int, jobId: Int, user_Id: Int, lookupValue:String, rifId: Int) {
    var offerId: Int?=null
    var shiftFrom: String?=null
    var shiftTo: String?=null
    var paymentType: String?=null
    var paymentValue: String?=null
    /**
     * Starts as true rather than null, so a model that is never set still reads as active, and
     * uniformProvided below does the same.
     */
    var active: Boolean?=true
    var uniformProvided: Boolean?=true
    var locationCoor: String?=null
    var addInfo: String?=null
    var title: String?=null
    var locCoord: String?=null
    var target: String?=null
    var line1: String?=null
    var line2: String?=null
    var city: String?=null
    var state: String?=null
    var zip: String?=null
    var country: String?=null
    var county: String?=null
    var paymentMethodType: String?=null
    var t0100RioObj: T0100RioObj? = T0100RioObj(rioId)
    var t0044JobTypeObj: T0044JobTypeObj? = T0044JobTypeObj(jobId)
    /**
     * The creator and updater objects both get the same user_Id from the constructor.
     */
    var t0040UserCreatedBy: T0040UserCreatedBy? = T0040UserCreatedBy(user_Id)
    var t0040UserUpdatedBy: T0040UserUpdatedBy? = T0040UserUpdatedBy(user_Id)
    /**
     * Only lookupValue is passed, so lookupCode keeps its default of OFFER_STATUS.
     */
    var t0001_OfferStatusObj: T0001_OfferStatusObj? = T0001_OfferStatusObj(lookupValue = lookupValue)
    /**
     * Declared without a type, so this is a non-null T0041RifObj, unlike the other nested objects.
     */
    var t0041RifObj = T0041RifObj(rifId)
    var created_dttm: String? = null
    var updated_dttm: String? = null

    /**
     * As an inner class, each instance keeps a reference to its enclosing UpdateOfferModel and
     * cannot be created without one.
     */
    inner class T0100RioObj {
        /**
         * The = 0 property initializer runs before this body, so the argument wins. T0100RioObj(7)
         * ends with rioId 7, and an explicit null stays null.
         */
        constructor(rioId: Int? = 0) {
            this.rioId = rioId
        }

        var rioId: Int? = 0
    }

    inner class T0044JobTypeObj {
        constructor(jobId: Int? = 0) {
            this.jobId = jobId
        }

        var jobId: Int? = 0
    }

    inner class T0040UserCreatedBy {
        constructor(user_Id: Int? = 0) {
            this.user_Id = user_Id
        }

        var user_Id: Int? = 0
    }

    inner class T0040UserUpdatedBy {
        constructor(user_Id: Int? = 0) {
            this.user_Id = user_Id
        }

        var user_Id: Int? = 0
    }

    inner class T0001_OfferStatusObj {
        var lookupCode: String? = "OFFER_STATUS"
        var lookupValue: String? = ""

        /**
         * The property initializers above run first, then this body overwrites both. Passing null
         * stores null, not the default.
         */
        constructor(lookupCode: String? = "OFFER_STATUS", lookupValue: String? = "") {
            this.lookupCode = lookupCode
            this.lookupValue = lookupValue
        }

    }

    inner class T0041RifObj {
        constructor(rifId: Int? = 0) {
            this.rifId = rifId
        }

        var rifId: Int? = 0
    }
}
