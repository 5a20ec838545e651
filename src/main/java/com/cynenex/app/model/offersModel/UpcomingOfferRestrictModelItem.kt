/*
 * Holds one restriction setting with the same three fields as RescindDurationModel.
 */
package com.cynenex.app.model.offersModel

data class UpcomingOfferRestrictModelItem(
    val settingName: String,
    val settingValue: Double,
    val unit: String
)
