package com.cynenex.app.model.publishModel

/**
 * Dates stay raw strings, and equality compares every nested object field by field.
 */
data class UpdateModelItem(
    val offerAppliedId: Int,  // Unique offer applied ID
    val t0041RifAppliedObj: T0041RifAppliedObj,  // Nested object for RIF
    val t0001_OfferStatusObj: T0001OfferStatusObj,  // Nested object for Offer Status
    val t0200OfferObj: T0200OfferObj,  // Nested object for Offer
    val t0040UserCreatedBy: T0040UserCreatedBy,  // Nested object for Created By
    val created_dttm: String,  // Created date-time
    val offerAppliedDate: String  // Offer applied date
)
