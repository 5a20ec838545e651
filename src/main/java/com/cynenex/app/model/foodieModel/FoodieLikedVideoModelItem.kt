/*
 * Joins a likeId with T0120Photos and T0700Foodie objects and a type string.
 */
package com.cynenex.app.model.foodieModel

data class FoodieLikedVideoModelItem(
    val likeId: Int,
    val t0120Photos: T0120Photos,
    val t0700Foodie: T0700Foodie,
    val type: String
)
