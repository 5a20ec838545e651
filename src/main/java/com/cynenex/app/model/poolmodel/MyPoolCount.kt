/*
 * Holds one integer count for each of five pool categories.
 */
package com.cynenex.app.model.poolmodel

data class MyPoolCount(
    val All: Int,
    val Plugin_Requests: Int,
    val Plugin_Sent: Int,
    val Tagged: Int,
    val Untagged: Int
)
