/*
 * Immutable record linking a business name to an integer rioId.
 */
package com.cynenex.app.model.pojo.pluginrequestrif

data class T0100RioObj(
    val businessName: String,
    val rioId: Int
)
