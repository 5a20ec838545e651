/*
 * Holds one responseMessage string, which equality and toString are based on.
 */
package com.cynenex.app.model.serviceModel

data class Savepaymodel(
    val responseMessage: String
)
