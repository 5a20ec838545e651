/*
 * Pairs a cuisine id with its name, and equality and hashing use both fields.
 */
package com.cynenex.app.modal

data class T0047CuisineObj(
    val cuisineId: Int,
    val name: String
)
