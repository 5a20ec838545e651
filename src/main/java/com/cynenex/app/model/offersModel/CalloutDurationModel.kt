/*
 * Holds one callout-duration setting: its name, its numeric value and its unit.
 */
package com.cynenex.app.model.offersModel

data class CalloutDurationModel(
    val unit: String,
    val settingValue: Double,
    val settingName: String
)
