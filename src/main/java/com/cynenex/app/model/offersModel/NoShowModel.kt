/*
 * Holds a no-show id together with a response message string.
 */
package com.cynenex.app.model.offersModel

data class NoShowModel(
    val noShowId: Int,
    val responseMessage: String
)
