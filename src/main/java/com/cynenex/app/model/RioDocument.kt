/*
 * Holds one document's file, its flags and its validity dates, with the dates kept as unparsed
 * strings.
 */
package com.cynenex.app.model

data class RioDocument(
    val active: Boolean,
    val documentDescription: String,
    val documentId: String,
    val documentName: String,
    val fileName: String,
    val mandatory: Boolean,
    val validFrom: String,
    val validTill: String
)
