/*
 * Wraps a response code and message around a list of Foodie records.
 */
package com.cynenex.app.model.foodieModel

data class FetchFoodieModel(
    val code: String,
    val foodieList: List<Foodie>,
    val responseMessage: String
)
