/*
 * Holds a response's code, message and a list of Data entries.
 */
package com.cynenex.app.model

data class FAQModel(
    val code: String,
    val `data`: List<Data>,
    val responseMessage: String
)
