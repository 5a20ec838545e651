/*
 * Holds the signup reply: account, message, user id and foodie record.
 */
package com.cynenex.app.uidesign.foodie.foodieSignModal

data class FoodieSignupModal(
    val accountId: String,
    val responseMessage: String,
    val t0041Rif: Any,
    val t0100Rio: Any,
    val t0700Foodie: T0700Foodie,
    val user_Id: String
)
