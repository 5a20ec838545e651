/*
 * Data class wrapping one response message string, which is its only field for equality and copy.
 */
package com.cynenex.app.model.UpdateProfileModel

data class SaveRioServiceTypeConfigModel(
    val responseMessage: String
)
