/*
 * Holds only an integer rifId and has no SerializedName key.
 */
package com.cynenex.app.modal

data class RifObjA(
    val rifId : Int
)
