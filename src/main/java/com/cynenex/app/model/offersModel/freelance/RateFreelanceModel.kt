/*
 * Carries one rating record: five integer scores, a recommend flag, comments, ratingBy and
 * creation time, plus nested user, Rif, Rio and offer objects.
 */
package com.cynenex.app.model.offersModel.freelance

data class RateFreelanceModel (
    val ratingId: Int,
    val punctual: Int,
    val presentation: Int,
    val performance: Int,
    val personality: Int,
    val teamPlayer: Int,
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
