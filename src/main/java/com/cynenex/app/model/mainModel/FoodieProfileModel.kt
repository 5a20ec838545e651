/*
 * Response wrapper holding a status code, a message and Foodie entries.
 */
package com.cynenex.app.model.mainModel

data class FoodieProfileModel(
    val code: String,
    val foodieList: List<Foodie>,
    val responseMessage: String
)
