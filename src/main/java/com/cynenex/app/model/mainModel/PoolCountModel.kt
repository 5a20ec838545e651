package com.cynenex.app.model.mainModel

/**
 * Renaming a property changes its getter name; reordering changes what component1 through
 * component5 return.
 */
data class PoolCountModel(
    val All: Int,
    val Plugin_Requests: Int,
    val Plugin_Sent: Int,
    val Tagged: Int,
    val Untagged: Int
)
