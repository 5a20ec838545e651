/*
 * Immutable organization entry with id, name and description, as listed by OrganizationModel.
 */
package com.cynenex.app.model.rifModel.model

data class Organization(
    val description: String,
    val organizationId: Int,
    val organizationName: String
)
