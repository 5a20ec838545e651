/*
 * Same fields as Organization, but the name property is called name.
 */
package com.cynenex.app.model.rifModel.model

data class OrganizationId(
    val description: String,
    val name: String,
    val organizationId: Int
)
