/*
 * Holds a user record in read-only properties, with generated equals, hashCode, toString and copy.
 */
package com.cynenex.app.model.UpdateProfileModel

/**
 * Only active, emailSent, recordCount, roleId and user_Id have concrete types; the rest are Any
 * and need a cast before use.
 */
data class T0040UserUpdatedBy(
    val accountId: Any,
    val active: Boolean,
    val childrenRio: Any,
    val createdTs: Any,
    val customerPaymentProfileId: Any,
    val customerProfileId: Any,
    val defaultRIO: Any,
    val dob: Any,
    val email: Any,
    val emailSent: Boolean,
    val firstName: Any,
    val gender: Any,
    val idToken: Any,
    val lastName: Any,
    val message: Any,
    val pageName: Any,
    val pass: Any,
    val recordCount: Int,
    val roleId: Int,
    val saveType: Any,
    val signupMethod: Any,
    val token: Any,
    val type: Any,
    val updatedTs: Any,
    val user_Id: Int
)
