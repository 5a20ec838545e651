/*
 * Groups the flat constructor arguments into nested objects for the offer, its status, the
 * applicant and the acting user; each nested object is filled once during construction.
 */
package com.cynenex.app.model.offersModel

class UpdateOfferRequest (
    offerId:Int,
    user_Id:String,
    rifId:String,
    lookupValue:String,
    offerAppliedId:Int,
    title:String,
    fname:String,
    lname:String)
{

    var t0200OfferObj: T0200OfferObj = T0200OfferObj(offerId, title)
    var t0001_OfferStatusObj: T0001_OfferStatusObj = T0001_OfferStatusObj(lookupValue)
    var offerAppliedId = offerAppliedId
    /**
     * The same user_Id fills both created-by and updated-by.
     */
    var t0040UserCreatedBy: T0040UserCreatedBy = T0040UserCreatedBy(user_Id)
    var t0040UserUpdatedBy: T0040UserUpdatedBy = T0040UserUpdatedBy(user_Id)
    var t0041RifAppliedObj: T0041RifAppliedObj = T0041RifAppliedObj(rifId, fname, lname)

    inner class T0041RifAppliedObj(var rifId: String, var fname: String, var lname: String)

    inner class T0200OfferObj(var offerId: Int, var title: String)

    inner class T0001_OfferStatusObj(lookupValue1: String) {
        var lookupValue = lookupValue1
       // Fixed for every instance; only lookupValue comes from the caller.
       var lookupCode = "OFFER_APPLIED_STATUS"
    }

    inner class T0040UserCreatedBy(var user_Id: String)
    inner class T0040UserUpdatedBy(var user_Id: String)


}
