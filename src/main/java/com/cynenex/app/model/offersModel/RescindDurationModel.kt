/*
 * Holds one named setting with a numeric value and its unit.
 */
package com.cynenex.app.model.offersModel

data class RescindDurationModel(
    val unit: String,
    val settingValue: Double,
    val settingName: String
)
