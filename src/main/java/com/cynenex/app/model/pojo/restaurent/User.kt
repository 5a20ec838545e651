/*
 * Holds a user's first and last name with a numeric id.
 */
package com.cynenex.app.model.pojo.restaurent

data class User(
    val firstName: String,
    val lastName: String,
    val user_Id: Int
)
