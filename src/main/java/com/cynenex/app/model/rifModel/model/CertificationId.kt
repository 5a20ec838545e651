/*
 * Certificate record like Certificate, except that its id is a String rather than an Int.
 */
package com.cynenex.app.model.rifModel.model

data class CertificationId(
    val certificationId: String,
    val description: String,
    val name: String,
    val thumbnailImage: String
)
