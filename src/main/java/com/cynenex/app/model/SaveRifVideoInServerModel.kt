/*
 * Holds the stored file name with the accompanying response message.
 */
package com.cynenex.app.model

data class SaveRifVideoInServerModel(
    val fileName: String,
    val responseMessage: String
)
