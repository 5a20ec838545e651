/*
 * Holds one certification record: credential details, two Long dates, and links to certification,
 * organization and rif objects.
 */
package com.cynenex.app.model.rifModel.model

data class RifCertification(
        val certificationDate: Long,
        val certificationId: CertificationId,
        val credentialId: String,
        val credentialUrl: String,
        val expiryDate: Long,
        val organizationId: OrganizationId,
        val rifCertificationId: Int,
        val t0041_rif: T0041Rif
)
