/*
 * Response carrying an organization list plus a code, a message and a certification id held as a
 * String.
 */
package com.cynenex.app.model.rifModel.model

data class OrganizationModel(
    val code: String,
    val organizationList: List<Organization>,
    val responseMessage: String,
    val rifCertificationId: String
) {
    /**
     * Exposed to Java as codeOf to avoid clashing with the property's generated getCode.
     */
    @JvmName("codeOf") fun getCode(): String = code
}
