/*
 * Value record wrapping the single user_Id that marks who created an applied offer.
 */
package com.cynenex.app.model.publishModel

data class T0040UserCreatedBy(
    val user_Id: String
)
