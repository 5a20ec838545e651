/*
 * Immutable value holding one certificate's name, numeric id, description and thumbnail image
 * string.
 */
package com.cynenex.app.model.rifModel.model

data class Certificate(
    val certificateName: String,
    val certificationId: Int,
    val description: String,
    val thumbnailImage: String
)
