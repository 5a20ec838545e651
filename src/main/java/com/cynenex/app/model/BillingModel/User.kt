/*
 * Immutable value holding a user's first name, last name and integer id.
 */
package com.cynenex.app.model.BillingModel

data class User (
     val firstName: String,
     val lastName: String,
     val user_Id: Int
)
