/*
 * Bundles a code and a message string with two separate FoodieViewModelItem lists, foodieList and
 * locList.
 */
package com.cynenex.app.model.SignupModel

import java.util.ArrayList

data class FoodieViewModel(
    val code: String,
    val foodieList: ArrayList<FoodieViewModelItem>,
    val locList: ArrayList<FoodieViewModelItem>,
    val responseMessage: String
)
