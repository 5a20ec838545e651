/*
 * Holds a response's code, message and a mutable list of RioDocument entries.
 */
package com.cynenex.app.model

data class DocumentAdapterModel(
    val code: String,
    val responseMessage: String,
    val rioDocumentList: ArrayList<RioDocument>
)
