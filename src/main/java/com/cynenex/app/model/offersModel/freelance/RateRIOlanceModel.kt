/*
 * Immutable rating record: five integer scores, a recommend flag, free-text comments, and nested
 * reference objects.
 */
package com.cynenex.app.model.offersModel.freelance

/**
 * As a data class, equality and copy() compare and carry every listed property, including the
 * nested objects.
 */
data class RateRIOlanceModel(
    val ratingId: Int,
    val structured: Int,
    val workAtmosphere: Int,
    val fairness: Int,
    val clean: Int,
    val professional: Int,
    val recommend: Boolean,
    val comments: String,
    val ratingBy: String,
    val created_dttm: String,
    val t0040UserCreatedBy: T0040UserCreatedBy,
    val t0040UserUpdatedBy: T0040UserUpdatedBy,
    val t0041RifObj: T0041RifObj,
    val t0100RioObj: T0100RioObj,
    val t0200OfferObj: T0200OfferObj
)
